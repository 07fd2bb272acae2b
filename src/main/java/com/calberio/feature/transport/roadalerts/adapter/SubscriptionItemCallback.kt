package com.calberio.feature.transport.roadalerts.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Alerts are the same row when they have the same theme; placeholders when they are the same one.
 */
class SubscriptionItemCallback : DiffUtil.ItemCallback<SubscriptionItem>() {
    override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean =
        if (oldItem is SubscriptionItem.Location && newItem is SubscriptionItem.Location) {
            oldItem.value.themeKey == newItem.value.themeKey
        } else {
            oldItem === newItem
        }

    override fun areContentsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean = oldItem == newItem
}
