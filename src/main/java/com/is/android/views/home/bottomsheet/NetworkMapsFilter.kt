/*
 * Rebuilds the network-maps section of a home item list in place. It first removes the items that
 * match NetworkMapsPredicate, then appends a header and a shortcut at the end of the list.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.R
import com.`is`.android.views.home.bottomsheet.adapter.NetworkMapsHeader
import com.`is`.android.views.home.bottomsheet.adapter.NetworkMapsShortcut

internal class NetworkMapsFilter(private val enabledTabs: List<String>) :
    (MutableList<HomeItem>) -> Unit {

    override fun invoke(items: MutableList<HomeItem>) {
        items.removeAll(
            NetworkMapsPredicate
        )
        items.add(
            NetworkMapsHeader(R.string.home_bottom_sheet_header_network_plans)
        )
        // Each flag is true only when its exact tab name is in enabledTabs; for example, ["LOCAL"]
        // turns on only the second flag.
        items.add(
            NetworkMapsShortcut(
                HomeItem.CardOptions.All(),
                enabledTabs.contains("SCHEMATIC"),
                enabledTabs.contains("LOCAL"),
                enabledTabs.contains("REGIONAL")
            )
        )
    }
}
