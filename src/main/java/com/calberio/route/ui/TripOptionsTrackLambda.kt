/*
 * Tracking callback that sends the TRIP_OPTIONS Mixpanel event with no extra properties added.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object TripOptionsTrackLambda : (TrackBuilder) -> Unit {
    override fun invoke(tb: TrackBuilder) {
        tb.mixpanel(Events.TRIP_OPTIONS.value, EmptyMixpanelTrackLambda)
    }
}
