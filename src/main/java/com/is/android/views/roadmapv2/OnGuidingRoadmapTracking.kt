/*
 * Sends a mixpanel guiding-journey event whose extras are the journey repository's tags for the
 * type and id given at construction.
 */
package com.`is`.android.views.roadmapv2

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

class OnGuidingRoadmapTracking(
    private val viewModel: RoadMapViewModel,
    private val journeyType: String,
    private val journeyId: String
) : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.mixpanel(Events.GUIDING_JOURNEY.value) {
            setExtras(viewModel.journeyRepository.getMixpanelJourneyTags(journeyType, journeyId))
        }
    }
}
