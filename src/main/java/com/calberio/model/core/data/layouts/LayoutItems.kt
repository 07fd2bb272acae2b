/*
 * Holds four layout lists; each defaults to empty, so callers may pass any subset of them.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.transport.Modes

data class LayoutItems(
    val homePanels: List<HomePanels> = emptyList(),
    val proximityFilters: List<ProximityFilters> = emptyList(),
    val routeSettings: List<Modes> = emptyList(),
    val routeTabs: List<RouteTabs> = emptyList()
)
