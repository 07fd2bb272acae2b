/*
 * Binds a nested horizontal list: each call attaches the adapter passed in to the row's view and
 * submits the item's child list for it to display.
 */
package com.`is`.android.views.rocket.ui

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.`is`.android.databinding.RocketHorizontalRecyclerItemBinding

internal class HorizontalRecyclerBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<HorizontalRecyclerItem, RocketHorizontalRecyclerItemBinding>,
    private val horizontalAdapter: AsyncListDifferDelegationAdapter<Any>,
) : (List<Any>) -> Unit {
    override operator fun invoke(payloads: List<Any>) {
        holder.binding.rootView.run {
            // The adapter is set again on every bind rather than once, so the row always ends up
            // using this adapter.
            adapter = horizontalAdapter
            // Payloads are ignored, so every bind submits the whole list.
            horizontalAdapter.setItems(holder.item.items)
        }
    }
}
