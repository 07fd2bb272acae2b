/*
 * Builds a list adapter for charging-station docks. Each DockItem row binds its data, then fills a
 * sockets container with one inflated socket row per socket.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import android.content.Context
import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem
import com.`is`.android.databinding.ChargingStationDockItemBinding
import com.`is`.android.databinding.ChargingStationDockSocketItemBinding

/**
 * Adapters for the charging station docks
 */

fun docksAdapter(
    context: Context
): AsyncListDifferDelegationAdapter<DockItem> {

    // The same inflater builds the adapter and inflates the socket rows inside dockDelegate.
    val inflater =  LayoutInflater.from(context)

    return AdapterBuilder<DockItem>().apply {
        diffCallback(ChargingStationItemDiffCallback)
        withDataView(dockDelegate(inflater))
    }.build(inflater)
}

private fun dockDelegate(inflater: LayoutInflater) =
    AdapterDelegateDataBuilder<DockItem, DockItem, ChargingStationDockItemBinding>().apply {
        bindBinding { inflater, parent -> ChargingStationDockItemBinding.inflate(inflater, parent, false) }
        bindLayout { data, binding, _ ->
                binding.setData(data)
                // Rows are recycled, so clearing first stops socket views from an earlier dock
                // from piling up.
                binding.sockets.removeAllViewsInLayout()
                data.socket.forEach {
                    // attachToRoot true adds each socket view straight into binding.sockets, in
                    // list order.
                    ChargingStationDockSocketItemBinding.inflate(inflater, binding.sockets, true).setData(it)
                }
        }
    }
