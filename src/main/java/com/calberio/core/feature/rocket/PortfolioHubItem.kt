/*
 * Hub item holding only an id.
 */
package com.calberio.core.feature.rocket

data class PortfolioHubItem(
    override val id: String
) : RocketHubItem() {
    /**
     * Full equality here is the same as an id check, since id is the only property.
     */
    override fun isTheSameAs(newItem: RocketHubItem): Boolean =
        newItem is PortfolioHubItem && this == newItem

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean =
        newItem is PortfolioHubItem && this == newItem
}
