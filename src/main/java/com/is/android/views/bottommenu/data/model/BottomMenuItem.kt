/*
 * Defines the bottom-menu entries as a sealed type whose two variants, a spacer and a default
 * item, implement DiffComparator so list diffing can tell matching items and changed content
 * apart.
 */
package com.`is`.android.views.bottommenu.data.model

import com.calberio.model.core.util.adapters.DiffComparator
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuTarget
import com.`is`.android.views.menu.data.model.OverrideType

sealed class BottomMenuItem : DiffComparator<BottomMenuItem> {
    abstract val id: String

    data class RocketSpacing(
        override val id: String,
    ) : BottomMenuItem() {
        override fun isTheSameAs(newItem: BottomMenuItem): Boolean =
            newItem is RocketSpacing && newItem.id == id

        /**
         * Data-class equality compares only id here, so this check gives the same answer as
         * isTheSameAs.
         */
        override fun hasTheSameContentAs(newItem: BottomMenuItem): Boolean =
            newItem is RocketSpacing && newItem == this
    }

    data class Default(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        override var isVisible: Boolean,
        val overrideType: OverrideType? = null,
    ) : BottomMenuItem(), Typed {
        /**
         * menuIdentifier is compared by reference, so equal but distinct MenuIdentifier instances
         * count as different items.
         */
        override fun isTheSameAs(newItem: BottomMenuItem): Boolean =
            newItem is Default &&
                newItem.id == id &&
                newItem.menuIdentifier === menuIdentifier

        /**
         * target and isVisible are left out, so an item whose only change is its visibility is not
         * reported as changed.
         */
        override fun hasTheSameContentAs(newItem: BottomMenuItem): Boolean =
            newItem is Default &&
                newItem.menuIdentifier === menuIdentifier &&
                newItem.overrideType == overrideType
    }

    /**
     * Default implements this interface.
     */
    interface Typed {
        val menuIdentifier: MenuIdentifier
        val target: MenuTarget
        /**
         * This is mutable, so visibility can be switched on an existing item without building a
         * new one.
         */
        var isVisible: Boolean
    }
}
