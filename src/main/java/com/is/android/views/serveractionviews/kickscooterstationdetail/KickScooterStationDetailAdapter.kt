/*
 * Builds the list adapter of a kick scooter station. AdapterBuilder gets the bike station diff
 * callback and one delegate per kind of BikeStationItem, each inflating its own binding. The
 * result is an async-diffing adapter that uses the context's inflater.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import android.content.Context
import android.view.LayoutInflater
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.databinding.KickscooterStationAvailableItemBinding
import com.`is`.android.databinding.KickscooterStationUnavailableItemBinding
import com.`is`.android.views.serveractionviews.bikestationdetail.BikeStationItemDiffCallback

/**
 * The kick scooters of a station, the available ones with their battery level.
 */
internal fun kickScootersAdapter(context: Context): AsyncListDifferDelegationAdapter<BikeStationItem> =
    AdapterBuilder<BikeStationItem>().apply {
        // The diff callback is shared with bike stations, since both lists hold BikeStationItem.
        diffCallback(BikeStationItemDiffCallback)
        withDataView(AdapterDelegateDataBuilder<BikeStationItem.Available, BikeStationItem, KickscooterStationAvailableItemBinding>().apply {
            bindBinding { inflater, parent -> KickscooterStationAvailableItemBinding.inflate(inflater, parent, false) }
            // The delegate is chosen by the item's subtype, so available and unavailable scooters
            // use different layouts.
            whenViewMatches { it is BikeStationItem.Available }
            // The item is handed to the binding as its data.
            bindLayout { item, binding, _ -> binding.setData(item) }
        })
        withDataView(AdapterDelegateDataBuilder<BikeStationItem.Unavailable, BikeStationItem, KickscooterStationUnavailableItemBinding>().apply {
            bindBinding { inflater, parent -> KickscooterStationUnavailableItemBinding.inflate(inflater, parent, false) }
            whenViewMatches { it is BikeStationItem.Unavailable }
            bindLayout { item, binding, _ -> binding.setData(item) }
        })
    }.build(LayoutInflater.from(context))
