/*
 * Fills a TrackBuilder with a xiti page hit filed under the route and detail chapters.
 */
package com.`is`.android.views.roadmapv2

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

// TRACKING CLASSES
class AddJourneyToFavoriteTracking(private val viewModel: RoadMapViewModel) : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.xiti {
            isTicketing = false
            type = XitiEvents.TYPE_PAGE.value
            chapter1 = XitiChapters.ROUTE.value
            chapter2 = XitiChapters.DETAIL.value
            // Read at each invocation, so the view model's current trip type is sent.
            chapter3 = viewModel.tripType
        }
    }
}
