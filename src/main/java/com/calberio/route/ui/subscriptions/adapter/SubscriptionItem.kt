/*
 * Models each row of a subscriptions list as one of a closed set of variants: section headers,
 * pass sets, single passes with optional operator and mode, enable-all toggles and an empty
 * placeholder.
 */
package com.calberio.route.ui.subscriptions.adapter

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.route.transitpass.TransitPass
import com.calberio.model.route.transitpass.TransitPassSet

sealed class SubscriptionItem {
    data class Header(val title: String) : SubscriptionItem()
    data class Category(val value: TransitPassSet) : SubscriptionItem()
    data class Value(
        val value: TransitPass,
        val operator: AppNetwork.Operator?,
        val mode: Modes?,
    ) : SubscriptionItem() {
        companion object {
            const val PAYLOAD_CHECKED = "payload_checked"
        }
    }

    /**
     * Data-class equality compares category, level and toggled, so a change in any one makes two
     * rows unequal.
     */
    data class EnableAll(
        val category: String,
        val level: Int,
        val toggled: Boolean,
    ) : SubscriptionItem() {
        companion object {
            /**
             * Holds the same string as Value's constant, so a payload compared by value matches
             * either.
             */
            const val PAYLOAD_CHECKED = "payload_checked"
        }
    }

    object Empty : SubscriptionItem()
}
