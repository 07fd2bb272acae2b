package com.`is`.android.views.serveractionviews.chargingstationdetail

import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem

/**
 * Docks are the same when their ids are; any change of availability or socket rebinds the row.
 */
object ChargingStationItemDiffCallback : DiffUtil.ItemCallback<DockItem>() {
    override fun areItemsTheSame(oldItem: DockItem, newItem: DockItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DockItem, newItem: DockItem): Boolean =
        oldItem == newItem
}
