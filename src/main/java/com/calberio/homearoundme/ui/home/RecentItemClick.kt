/*
 * Tracks a recent item tap as the home shutter history Mixpanel event, through a builder that adds
 * no extras.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object RecentItemClick : ((TrackBuilder) -> Unit) {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.mixpanel(Events.HOME_SHUTTER_HISTORY.value, RecentItemClickBuilder)
    }
}
