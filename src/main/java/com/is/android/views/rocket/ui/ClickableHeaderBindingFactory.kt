/*
 * Inflates the clickable-header binding, using the parent for layout params but not attaching,
 * because the list attaches each returned item view itself.
 */
package com.`is`.android.views.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.RocketClickableHeaderItemBinding

internal object ClickableHeaderBindingFactory :
    Function2<LayoutInflater, ViewGroup, RocketClickableHeaderItemBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketClickableHeaderItemBinding {
        return RocketClickableHeaderItemBinding.inflate(inflater, root, false)
    }

}
