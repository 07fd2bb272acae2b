/*
 * Logs the shutter menu event to Mixpanel only, with InfoItemMenuMixpanelLambda setting nothing on
 * it.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object InfoItemMenuTrackBuilderLambda : Function1<TrackBuilder, Unit> {
    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.HOME_SHUTTER_MENU.value, InfoItemMenuMixpanelLambda)
    }
}
