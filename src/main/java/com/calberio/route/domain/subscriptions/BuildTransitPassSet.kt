/*
 * Turns one TransitPassSet into subscription rows. At top level, a displayed set becomes a single
 * Category row. In sublevel mode, each child category becomes its own row. The set's items become
 * Value rows when the set is not displayed or is shown as a sublevel. An optional EnableAll row
 * sits before the child categories and the leaves.
 */
package com.calberio.route.domain.subscriptions

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.route.ui.subscriptions.adapter.SubscriptionItem

class BuildTransitPassSet(private val appNetworkManager: AppNetworkManager) {

    operator fun invoke(
          set: TransitPassSet,
          allowEnableAllButton: Boolean,
          isSublevel: Boolean
    ): List<SubscriptionItem> {
        val category = (set.takeIf { it.display && !isSublevel }?.let { SubscriptionItem.Category(it) })
              ?.let { listOf(it) }.orEmpty()

        // Child category rows are only produced in sublevel mode.
        val categoryItems = set.takeIf { isSublevel }?.categories?.map { SubscriptionItem.Category(it) }.orEmpty()

        // The operator is looked up in the network brands by operatorId and can be null when no
        // brand matches.
        val leafItems = set.takeIf { !it.display || isSublevel }?.items?.map {
            val operator = appNetworkManager.network.brands[it.operatorId]
            SubscriptionItem.Value(it, operator, Modes.fromEnumNullable(it.mode))
        }.orEmpty()

        // The checked state of EnableAll is true only when every item in the set is enabled.
        val showEnableAllButton = categoryItems.isEmpty() && !leafItems.isNullOrEmpty() && allowEnableAllButton
        val enableAll = if (showEnableAllButton) {
            listOf(
                  SubscriptionItem.EnableAll(
                        set.name,
                        set.level,
                        set.items.orEmpty().all { it.enabled }
                  )
            )
        } else emptyList()

        return category + enableAll + categoryItems + leafItems
    }

}
