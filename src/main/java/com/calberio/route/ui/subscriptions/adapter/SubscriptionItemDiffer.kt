package com.calberio.route.ui.subscriptions.adapter

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.sharedextensions.bundleOf

/**
 * Rows match by what they stand for: a pass by its id, a category or an "enable all" row by name
 * and level. When only the checked state changed, the change is handed as a "payload_checked"
 * payload, so the switch is updated without rebinding the whole row.
 */
class SubscriptionItemDiffer : DiffUtil.ItemCallback<SubscriptionItem>() {

    override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean = when {
        oldItem is SubscriptionItem.Header && newItem is SubscriptionItem.Header -> oldItem.title == newItem.title
        oldItem is SubscriptionItem.Category && newItem is SubscriptionItem.Category ->
            oldItem.value.name == newItem.value.name && oldItem.value.level == newItem.value.level
        oldItem is SubscriptionItem.Value && newItem is SubscriptionItem.Value -> oldItem.value.id == newItem.value.id
        oldItem is SubscriptionItem.EnableAll && newItem is SubscriptionItem.EnableAll ->
            oldItem.category == newItem.category && oldItem.level == newItem.level
        else -> oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: SubscriptionItem, newItem: SubscriptionItem): Any? = when {
        oldItem is SubscriptionItem.Value && newItem is SubscriptionItem.Value &&
            oldItem.copy(value = oldItem.value.copy(enabled = newItem.value.enabled)) == newItem ->
            bundleOf(SubscriptionItem.Value.PAYLOAD_CHECKED to newItem.value.enabled)
        oldItem is SubscriptionItem.EnableAll && newItem is SubscriptionItem.EnableAll &&
            oldItem.copy(toggled = newItem.toggled) == newItem ->
            bundleOf(SubscriptionItem.EnableAll.PAYLOAD_CHECKED to newItem.toggled)
        else -> null
    }
}
