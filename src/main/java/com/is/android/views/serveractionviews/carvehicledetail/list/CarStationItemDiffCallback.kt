package com.`is`.android.views.serveractionviews.carvehicledetail.list

import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem

/**
 * Cars are the same when their ids are; a changed name, description or distance rebinds the row.
 */
object CarStationItemDiffCallback : DiffUtil.ItemCallback<CarVehicleItem>() {
    override fun areItemsTheSame(oldItem: CarVehicleItem, newItem: CarVehicleItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CarVehicleItem, newItem: CarVehicleItem): Boolean =
        oldItem == newItem
}
