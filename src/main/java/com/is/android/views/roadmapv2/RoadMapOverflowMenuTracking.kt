/*
 * Fills a TrackBuilder with a xiti event hit under the route and detail chapters, taking the trip
 * type at invocation.
 */
package com.`is`.android.views.roadmapv2

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

class RoadMapOverflowMenuTracking(private val viewModel: RoadMapViewModel) : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.xiti {
            isTicketing = false
            type = XitiEvents.TYPE_EVENT.value
            chapter1 = XitiChapters.ROUTE.value
            chapter2 = XitiChapters.DETAIL.value
            chapter3 = viewModel.tripType
        }
    }
}
