/*
 * Builds the list adapter for a bike station's bikes. One delegate draws available bikes and
 * another unavailable ones; each is chosen by the item's subtype and bound through data binding.
 * When the items are replaced, the async differ compares old and new lists with
 * BikeStationItemDiffCallback off the main thread.
 */
package com.`is`.android.views.serveractionviews.bikestationdetail

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.DiffUtil
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.databinding.BikeStationAvailableItemBinding
import com.`is`.android.databinding.BikeStationUnavailableItemBinding

/**
 * The bikes of a station, the available ones with their battery level.
 */
internal fun bikesAdapter(context: Context): AsyncListDifferDelegationAdapter<BikeStationItem> =
    AdapterBuilder<BikeStationItem>().apply {
        diffCallback(BikeStationItemDiffCallback)
        withDataView(AdapterDelegateDataBuilder<BikeStationItem.Available, BikeStationItem, BikeStationAvailableItemBinding>().apply {
            bindBinding { inflater, parent -> BikeStationAvailableItemBinding.inflate(inflater, parent, false) }
            // Each delegate claims only its own subtype, so an Available or Unavailable item
            // matches exactly one layout.
            whenViewMatches { it is BikeStationItem.Available }
            bindLayout { item, binding, _ -> binding.setData(item) }
        })
        withDataView(AdapterDelegateDataBuilder<BikeStationItem.Unavailable, BikeStationItem, BikeStationUnavailableItemBinding>().apply {
            bindBinding { inflater, parent -> BikeStationUnavailableItemBinding.inflate(inflater, parent, false) }
            whenViewMatches { it is BikeStationItem.Unavailable }
            bindLayout { item, binding, _ -> binding.setData(item) }
        })
    }.build(LayoutInflater.from(context))

/**
 * Vehicles are the same when their ids are.
 */
internal object BikeStationItemDiffCallback : DiffUtil.ItemCallback<BikeStationItem>() {
    // A matching id keeps the row in place. areContentsTheSame then relies on equals, so any
    // changed field rebinds the row.
    override fun areItemsTheSame(oldItem: BikeStationItem, newItem: BikeStationItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BikeStationItem, newItem: BikeStationItem): Boolean =
        oldItem == newItem
}
