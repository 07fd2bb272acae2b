/*
 * Hub item holding a row of card items; it counts as the same item as another when the ids match.
 */
package com.calberio.core.feature.rocket

data class HorizontalRecyclerItem(
    override val id: String,
    val items: List<CardItem>
) : RocketHubItem() {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean =
        newItem is HorizontalRecyclerItem && this.id == newItem.id

    /**
     * Data class equality also compares the items list.
     */
    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean =
        newItem is HorizontalRecyclerItem && this == newItem
}
