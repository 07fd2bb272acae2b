/*
 * Plain hub item with title, icon, color and action. Two items are the same only when both are
 * DefaultItem with equal id; content matches only when every field, action included, is equal.
 */
package com.calberio.core.feature.rocket

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class DefaultItem(override val id: String, val title: String, @DrawableRes val iconRes: Int, @ColorRes val colorRes: Int, override val action: RocketHubItem.Action?) : RocketHubItem(), RocketHubItem.Clickable {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is DefaultItem && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is DefaultItem && this == newItem
    }
}
