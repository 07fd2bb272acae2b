/*
 * Holds a detail row of title, value and optional description, and compares rows for diffing.
 */
package com.calberio.model.core.data.serveractionsviews

import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.util.adapters.DiffComparator

data class DetailInfoItem(val title: StringResource, val description: String? = null, val value: StringResource) :
    DiffComparator<DetailInfoItem> {
    /**
     * Rows with the same title count as the same item, even if their values or descriptions
     * differ.
     */
    override fun isTheSameAs(newItem: DetailInfoItem): Boolean {
        return newItem.title == this.title
    }

    override fun hasTheSameContentAs(newItem: DetailInfoItem): Boolean {
        return newItem == this
    }
}
