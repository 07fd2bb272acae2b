/*
 * Builds an adapter for AvoidItem rows that picks one of two delegates by subtype. Lines and stops
 * share one row layout, but a line shows only its icon and a stop only its name. Diffing runs in
 * the background through the async list differ and relies on the items' own sameness and content
 * checks. Every row click goes to the single onClick callback.
 */
package com.calberio.route.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.route.data.journey.model.AvoidItem
import com.calberio.route.databinding.RouteAvoidItemBinding

/**
 * The lines and stops avoided by the trip search, shown under the route form. A tap on one hands
 * it to onClick, which stops avoiding it.
 */
internal fun avoidAdapter(context: Context, onClick: (AvoidItem) -> Unit): AsyncListDifferDelegationAdapter<AvoidItem> =
    AsyncListDifferDelegationAdapter(
        AvoidItemDiff,
        avoidLineDelegate(onClick),
        avoidStopDelegate(onClick),
    )

/**
 * Identity and content checks are left to AvoidItem itself, so changing those methods changes
 * which rows are treated as moved or rebound.
 */
private object AvoidItemDiff : DiffUtil.ItemCallback<AvoidItem>() {
    override fun areItemsTheSame(oldItem: AvoidItem, newItem: AvoidItem): Boolean = oldItem.isTheSameAs(newItem)

    override fun areContentsTheSame(oldItem: AvoidItem, newItem: AvoidItem): Boolean = oldItem.hasTheSameContentAs(newItem)
}

private fun avoidLineDelegate(onClick: (AvoidItem) -> Unit) =
    adapterDelegateViewBinding<AvoidItem.AvoidLine, AvoidItem, RouteAvoidItemBinding>(
        { inflater, parent -> RouteAvoidItemBinding.inflate(inflater, parent, false) }
    ) {
        val icon = binding.avoidLineIcon
        val name = binding.avoidName
        // The listener is set once per holder, but item is read at click time, so a recycled row
        // reports the item it shows now.
        binding.root.setOnClickListener { onClick(item) }
        bind {
            icon.visibility = View.VISIBLE
            name.visibility = View.GONE
            RouteBindingAdapters.routeLineIcon(icon, item.name, item.lineColor, item.lineTextColor, item.id, item.imageTimestamp, item.imageName)
        }
    }

private fun avoidStopDelegate(onClick: (AvoidItem) -> Unit) =
    adapterDelegateViewBinding<AvoidItem.AvoidStop, AvoidItem, RouteAvoidItemBinding>(
        { inflater, parent -> RouteAvoidItemBinding.inflate(inflater, parent, false) }
    ) {
        val icon = binding.avoidLineIcon
        val name = binding.avoidName
        binding.root.setOnClickListener { onClick(item) }
        bind {
            icon.visibility = View.GONE
            name.visibility = View.VISIBLE
            name.text = item.name
        }
    }
