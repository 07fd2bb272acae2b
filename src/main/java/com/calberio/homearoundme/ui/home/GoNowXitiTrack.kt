/*
 * Configures a XitiTrackBuilder as a page-type hit, filed under the ROUTE chapter with FORM as the
 * second chapter.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

val GoNowXitiTrack = { track: XitiTrackBuilder ->
    track.run {
        type = XitiEvents.TYPE_PAGE.value
        chapter1 = XitiChapters.ROUTE.value
        chapter2 = XitiChapters.FORM.value
    }
}
