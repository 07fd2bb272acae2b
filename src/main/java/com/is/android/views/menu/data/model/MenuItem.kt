/*
 * Models the rows of a menu list as a sealed hierarchy whose diff methods tell a list adapter when
 * two rows match and when a row must be redrawn. isTheSameAs matches on subtype alone, while
 * hasTheSameContentAs compares fields. Default and Card share their menu fields through Typed.
 */
package com.`is`.android.views.menu.data.model

import com.calberio.model.core.util.adapters.DiffComparator

sealed class MenuItem : DiffComparator<MenuItem> {
    abstract val id: String

    data class Default(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        override var isVisible: Boolean = true,
        val overrideType: OverrideType? = null,
    ) : MenuItem(), Typed {
        /**
         * Any two Default items count as the same row whatever their ids, so an id change shows up
         * only through the content check.
         */
        override fun isTheSameAs(newItem: MenuItem): Boolean {
            return newItem is Default
        }

        /**
         * menuIdentifier is compared by reference, so an equal but distinct instance counts as
         * changed content. target is not compared, so a change to target alone does not trigger a
         * redraw.
         */
        override fun hasTheSameContentAs(newItem: MenuItem): Boolean {
            return newItem is Default
                    && newItem.id == id
                    && newItem.menuIdentifier === menuIdentifier
                    && newItem.overrideType == overrideType
                    && newItem.isVisible == isVisible
        }
    }

    data class Header(
        override val id: String = "AppHeader"
    ) : MenuItem() {
        override fun isTheSameAs(newItem: MenuItem) = newItem is Header

        /**
         * Header is a data class, so == compares its id.
         */
        override fun hasTheSameContentAs(newItem: MenuItem) = newItem is Header && newItem == this
    }

    data class Card(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        override var isVisible: Boolean = true,
        val overrideType: OverrideType? = null,
        val userIconAndName: Pair<String, String>? = null,
        var topCornered: Boolean = false,
        var botCornered: Boolean = false,
    ) : MenuItem(), Typed {
        override fun isTheSameAs(newItem: MenuItem): Boolean {
            return newItem is Card
        }

        /**
         * Unlike Default, Card also compares target, the user icon and name pair and both corner
         * flags, so changing any of them redraws the card.
         */
        override fun hasTheSameContentAs(newItem: MenuItem): Boolean {
            return newItem is Card
                    && newItem.id == id
                    && newItem.menuIdentifier === menuIdentifier
                    && newItem.overrideType == overrideType
                    && newItem.isVisible == isVisible
                    && newItem.userIconAndName == userIconAndName
                    && newItem.topCornered == topCornered
                    && newItem.botCornered == botCornered
                    && newItem.target == target
        }
    }

    interface Typed {
        val menuIdentifier: MenuIdentifier
        val target: MenuTarget
        var isVisible: Boolean
    }

    companion object {
        const val CARD_USER_ID = "menu-user-item-id"
    }
}
