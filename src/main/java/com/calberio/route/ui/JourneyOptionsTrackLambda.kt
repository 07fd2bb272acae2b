/*
 * Tracking callback that sends the TRIP_OPTIONS Mixpanel event, passing a property builder that
 * adds nothing.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object JourneyOptionsTrackLambda : (TrackBuilder) -> Unit {
    override fun invoke(tb: TrackBuilder) {
        tb.mixpanel(Events.TRIP_OPTIONS.value, EmptyMixpanelTrackLambda)
    }
}
