/*
 * Header hub item without an action; matched by id only against other HeaderItems, and by content
 * through full data-class equality.
 */
package com.calberio.core.feature.rocket

data class HeaderItem(override val id: String, val title: String, val description: String?) : RocketHubItem() {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is HeaderItem && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is HeaderItem && this == newItem
    }
}
