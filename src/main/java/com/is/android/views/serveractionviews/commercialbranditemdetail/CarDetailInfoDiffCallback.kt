package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem

/**
 * Rows are the same when their titles are; their contents when every field is equal.
 */
object CarDetailInfoDiffCallback : DiffUtil.ItemCallback<DetailInfoItem>() {
    override fun areItemsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem): Boolean =
        oldItem.isTheSameAs(newItem)

    override fun areContentsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem): Boolean =
        oldItem.hasTheSameContentAs(newItem)
}
