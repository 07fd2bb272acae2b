/*
 * Tracks a tap on a recent item's menu as the home shutter menu Mixpanel event, with no extras.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object RecentItemMenuClick : ((TrackBuilder) -> Unit) {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.mixpanel(Events.HOME_SHUTTER_MENU.value, RecentItemMenuClickBuilder)
    }
}
