/*
 * Tracking callback that sends the RI_VIA Mixpanel event, passing only the event name.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object ViaTrackLambda : (TrackBuilder) -> Unit {
    override fun invoke(tb: TrackBuilder) {
        tb.mixpanel(Events.RI_VIA.value)
    }
}
