/*
 * Tracks the trip-date event by passing its value and TripDateMixpanelLambda to the builder's
 * mixpanel call.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object TripDateTrackLambda : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.mixpanel(Events.TRIP_DATE.value, TripDateMixpanelLambda)
    }
}
