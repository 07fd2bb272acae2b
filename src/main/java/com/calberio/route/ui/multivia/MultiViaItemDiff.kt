package com.calberio.route.ui.multivia

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the same kind at the same index are the same row.
 */
class MultiViaItemDiff : DiffUtil.ItemCallback<MultiViaItem>() {
    override fun areItemsTheSame(oldItem: MultiViaItem, newItem: MultiViaItem): Boolean =
        oldItem::class == newItem::class && oldItem.index == newItem.index

    override fun areContentsTheSame(oldItem: MultiViaItem, newItem: MultiViaItem): Boolean = oldItem == newItem
}
