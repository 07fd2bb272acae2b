/*
 * Logs the shutter menu event to Mixpanel only, under the same event name that
 * InfoItemMenuTrackBuilderLambda sends.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object JourneyMenuTrackBuilderLambda : Function1<TrackBuilder, Unit> {
    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.HOME_SHUTTER_MENU.value, JourneyMenuMixpanelLambda)
    }
}
