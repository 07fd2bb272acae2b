/*
 * Sends analytics tags for a selected route tab: the tab at the position is mapped to a Xiti
 * chapter, and a Mixpanel filter event is added whenever any tab exists there.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters

private class RouteViewModelOnTabSelected(
    private val model: RouteViewModel,
    private val position: Int
) : (TrackBuilder) -> Unit {

    override fun invoke(builder: TrackBuilder) {
        //tag xiti
        val activeFilterValue: String = when (model.tabList.getOrNull(position)) {
            RouteTabs.Itinerary.BIKE -> XitiChapters.ROUTE_RESULT_BIKE.value
            RouteTabs.Itinerary.RIDESHARING -> XitiChapters.ROUTE_RESULT_CARSHARING.value
            RouteTabs.Itinerary.TRANSPORT -> XitiChapters.ROUTE_RESULT_TRANSPORT.value
            else -> ""
        }
        builder.xiti(activeFilterValue) { }
        model.tabList.getOrNull(position)?.let {
            builder.mixpanel(Events.RI_FILTER.value) { }
        }
    }
}
