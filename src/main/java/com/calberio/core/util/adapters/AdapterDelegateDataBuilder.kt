package com.calberio.core.util.adapters

import androidx.databinding.ViewDataBinding

/**
 * An AdapterDelegateBuilder for data binding rows: the bindings set in bindLayout are applied at
 * once, so a recycled row never shows the previous item.
 */
class AdapterDelegateDataBuilder<I : T, T, B : ViewDataBinding> : AdapterDelegateBuilder<I, T, B>() {
    override fun onBound(binding: B) {
        binding.executePendingBindings()
    }
}
