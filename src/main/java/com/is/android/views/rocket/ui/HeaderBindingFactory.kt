/*
 * Works as a plain (LayoutInflater, ViewGroup) function that inflates a RocketHeaderItemBinding,
 * so it can be passed wherever such a factory is expected.
 */
package com.`is`.android.views.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.RocketHeaderItemBinding

internal object HeaderBindingFactory : (LayoutInflater, ViewGroup) -> RocketHeaderItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketHeaderItemBinding {
        // With false, root only supplies the layout parameters and the view is not attached to it,
        // so the caller must add it.
        return RocketHeaderItemBinding.inflate(inflater, root, false)
    }
}
