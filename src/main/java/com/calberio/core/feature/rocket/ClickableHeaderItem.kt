/*
 * Header hub item with an icon, an optional description and an action; identity matches only
 * same-type items by id, while content equality compares all constructor fields.
 */
package com.calberio.core.feature.rocket

import androidx.annotation.DrawableRes

data class ClickableHeaderItem(override val id: String, val title: String, val description: String?, @DrawableRes val iconRes: Int, override val action: RocketHubItem.Action?) : RocketHubItem(), RocketHubItem.Clickable {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is ClickableHeaderItem && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is ClickableHeaderItem && this == newItem
    }
}
