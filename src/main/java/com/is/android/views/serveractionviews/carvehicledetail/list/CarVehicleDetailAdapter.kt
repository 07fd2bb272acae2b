/*
 * Builds the car-vehicle list adapter from a single view-binding delegate that inflates and fills
 * each row. AsyncListDifferDelegationAdapter compares each new list with
 * CarStationItemDiffCallback before updating rows. The click callback is handed down to every row.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.`is`.android.databinding.CarVehicleItemBinding
import com.`is`.android.tools.FormatTools

internal fun carVehicleAdapter(
    onItemClicked: (CarVehicleItem) -> Unit
) = AsyncListDifferDelegationAdapter(CarStationItemDiffCallback, vehicleDelegate(onItemClicked))

private fun vehicleDelegate(onItemClicked: (CarVehicleItem) -> Unit): AdapterDelegate<List<CarVehicleItem>> =
    adapterDelegateViewBinding<CarVehicleItem, CarVehicleItem, CarVehicleItemBinding>(
        { inflater, root -> CarVehicleItemBinding.inflate(inflater, root, false) }
    ) {
        // Set once when the row is created, outside bind, and reads item at click time, so a
        // recycled row reports the vehicle it currently shows.
        binding.root.setOnClickListener { onItemClicked(item) }
        bind {
            binding.title.text = item.name
            binding.description.text = item.description
            // Visibility is reset on every bind because rows are reused, and a null description
            // hides the field instead of leaving an empty gap.
            binding.description.visibility = if (item.description != null) View.VISIBLE else View.GONE
            binding.distance.visibility = if (item.distance != null) View.VISIBLE else View.GONE
            // When distance is null the view was just hidden, so its text is left as it was.
            item.distance?.let { binding.distance.text = FormatTools.formatDistance(it, true) }
        }
    }
