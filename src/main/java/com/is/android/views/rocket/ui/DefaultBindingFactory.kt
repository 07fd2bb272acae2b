/*
 * Inflates the default-row binding, using the parent for layout params but not attaching, since
 * the list adds item views itself.
 */
package com.`is`.android.views.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.RocketDefaultItemBinding

internal object DefaultBindingFactory :
    Function2<LayoutInflater, ViewGroup, RocketDefaultItemBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketDefaultItemBinding {
        return RocketDefaultItemBinding.inflate(inflater, root, false)
    }

}
