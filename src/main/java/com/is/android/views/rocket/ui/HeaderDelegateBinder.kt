/*
 * Serves as the bind setup for header items: each time a holder is set up, it registers a
 * HeaderTextBinder as that holder's bind callback.
 */
package com.`is`.android.views.rocket.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.HeaderItem
import com.`is`.android.databinding.RocketHeaderItemBinding

internal object HeaderDelegateBinder : (AdapterDelegateViewBindingViewHolder<HeaderItem, RocketHeaderItemBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<HeaderItem, RocketHeaderItemBinding>) {
        holder.bind(HeaderTextBinder(holder))
    }
}
