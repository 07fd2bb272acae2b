/*
 * Logs the live shutter event to Mixpanel only, with GuidingRoadMapExtrasLambda adding its type
 * tag.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object GuidingRoadMapTrackBuilderLambda : Function1<TrackBuilder, Unit> {
    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.HOME_SHUTTER_LIVE.value, GuidingRoadMapExtrasLambda)
    }
}
