package com.calberio.route.ui.result

import androidx.recyclerview.widget.DiffUtil
import com.calberio.route.data.journey.model.JourneyItem

/**
 * Sections match by group, routes by id and errors by code; contents are compared as a whole.
 */
internal object AroundMeDiffCallback : DiffUtil.ItemCallback<JourneyItem>() {
    override fun areItemsTheSame(oldItem: JourneyItem, newItem: JourneyItem): Boolean = when {
        oldItem is JourneyItem.Section && newItem is JourneyItem.Section -> oldItem.group == newItem.group
        oldItem is JourneyItem.Result.Route && newItem is JourneyItem.Result.Route -> oldItem.id == newItem.id
        oldItem is JourneyItem.Result.JourneyError && newItem is JourneyItem.Result.JourneyError -> oldItem.code == newItem.code
        else -> false
    }

    override fun areContentsTheSame(oldItem: JourneyItem, newItem: JourneyItem): Boolean = oldItem == newItem
}
