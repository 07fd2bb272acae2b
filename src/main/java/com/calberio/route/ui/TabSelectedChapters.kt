/*
 * Sets the tracking chapters for a selected route tab: fixed route and result values, then a third
 * chosen from the tab at the given position.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

private class TabSelectedChapters(
    private val tabList: () -> List<RouteTabs.Itinerary>,
    private val position: Int
) : (XitiTrackBuilder) -> Unit {
    override fun invoke(builder: XitiTrackBuilder) {
        builder.chapter1 = XitiChapters.ROUTE.value
        builder.chapter2 = XitiChapters.RESULT.value
        // The tab list is read each time this runs; an out-of-range position or an unmapped tab
        // gives an empty chapter.
        builder.chapter3 = when (tabList().getOrNull(position)) {
            RouteTabs.Itinerary.BIKE -> XitiChapters.BICYCLE.value
            RouteTabs.Itinerary.RIDESHARING -> XitiChapters.CARSHARING.value
            RouteTabs.Itinerary.TRANSPORT -> XitiChapters.TRANSPORT.value
            else -> ""
        }
    }
}
