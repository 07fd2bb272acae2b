/*
 * Inflates the big-card binding, using the parent only for layout params and not attaching, since
 * the list adds item views itself.
 */
package com.`is`.android.views.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.RocketCardBigItemBinding

internal object CardBigBindingFactory :
    Function2<LayoutInflater, ViewGroup, RocketCardBigItemBinding> {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketCardBigItemBinding {
        return RocketCardBigItemBinding.inflate(inflater, root, false)
    }

}
