/*
 * Logs the shutter journey event to Mixpanel only, passing JourneyItemMixpanelLambda, which sets
 * nothing.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object JourneyItemTrackBuilderLambda : Function1<TrackBuilder, Unit> {
    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.HOME_SHUTTER_JOURNEY.value, JourneyItemMixpanelLambda)
    }
}
