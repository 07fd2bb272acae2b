/*
 * Shows ScheduleTwoStationsAdapterItem rows through the given delegates manager, which picks the
 * section or history delegate for each item.
 */
package com.`is`.android.views.schedules.station.historic

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The two stations history: its title and the past searches.
 */
class ScheduleTwoStationsAdapter(
    delegatesManager: AdapterDelegatesManager<List<ScheduleTwoStationsAdapterItem>>
) : ListDelegationAdapter<List<ScheduleTwoStationsAdapterItem>>(delegatesManager) {

    init {
        // Starts with an empty list, so reads made before the first list is set find no row.
        items = emptyList()
    }

    fun getItem(position: Int): ScheduleTwoStationsAdapterItem = items[position]
}
