/*
 * Rows of the line disruption lists, and the DiffUtil callback that compares them. Disruption rows
 * match by disruption id, header rows by title, and Empty only to itself by identity. Disruption
 * contents count as unchanged when their updateDate and title are equal, so a change to any other
 * field alone does not rebind the row.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.domain.disruptions.LinesDisruption

/**
 * A row of a line's disruptions: a disruption, a group title, or the "nothing to come" row.
 */
sealed class LineDisruptionItem {
    data class Disruption(val inner: LinesDisruption) : LineDisruptionItem()
    data class Header(val title: String) : LineDisruptionItem()
    object Empty : LineDisruptionItem()
}

class LineDisruptionItemDiffer : DiffUtil.ItemCallback<LineDisruptionItem>() {
    override fun areItemsTheSame(oldItem: LineDisruptionItem, newItem: LineDisruptionItem): Boolean = when {
        oldItem is LineDisruptionItem.Disruption && newItem is LineDisruptionItem.Disruption -> oldItem.inner.id == newItem.inner.id
        oldItem is LineDisruptionItem.Header && newItem is LineDisruptionItem.Header -> oldItem.title == newItem.title
        else -> oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: LineDisruptionItem, newItem: LineDisruptionItem): Boolean = when {
        // For headers and Empty, the identity test above also stands for the content check.
        oldItem is LineDisruptionItem.Disruption && newItem is LineDisruptionItem.Disruption ->
            oldItem.inner.updateDate == newItem.inner.updateDate && oldItem.inner.title == newItem.inner.title
        else -> areItemsTheSame(oldItem, newItem)
    }
}
