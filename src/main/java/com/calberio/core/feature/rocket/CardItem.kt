/*
 * Defines clickable hub cards in two sizes, Big and Average, sharing title, icon, color and
 * action. Each variant matches only items of its own subclass: isTheSameAs compares ids, and
 * hasTheSameContentAs uses data-class equality over all constructor fields.
 */
package com.calberio.core.feature.rocket

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

sealed class CardItem(override val id: String) : RocketHubItem(), RocketHubItem.Clickable {
    abstract val title: String
    @get:DrawableRes
    abstract val iconRes: Int
    @get:ColorRes
    abstract val colorRes: Int
    abstract override val action: RocketHubItem.Action?
    data class Big(override val id: String, override val title: String, @DrawableRes override val iconRes: Int, @ColorRes override val colorRes: Int, override val action: RocketHubItem.Action?) : CardItem(id) {
        // A Big and an Average with the same id never count as the same item, because the type
        // check fails first.
        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Big && id == newItem.id
        }

        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            // Data-class equals compares id, title, iconRes, colorRes and action, so any changed
            // field gives false.
            return newItem is Big && this == newItem
        }
    }

    data class Average(override val id: String, override val title: String, @DrawableRes override val iconRes: Int, @ColorRes override val colorRes: Int, override val action: RocketHubItem.Action?) : CardItem(id) {
        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Average && id == newItem.id
        }

        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            return newItem is Average && this == newItem
        }
    }
}
