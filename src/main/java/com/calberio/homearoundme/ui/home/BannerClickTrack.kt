/*
 * Tracks a banner click by sending two events through the same builder: a mixpanel event for home
 * shutter banners, then a xiti page event tagged with the info chapter.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

internal object BannerClickTrack : (TrackBuilder) -> Unit {

    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.HOME_SHUTTER_BANNERS.value) {}
        it.xiti(XitiEvents.BANNER_PAGE_INFO.value) {
            page()
            chapter1 = XitiChapters.INFO.value
        }
    }
}
