/*
 * Mixpanel callback for the recent item menu event that leaves the builder untouched.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

internal object RecentItemMenuClickBuilder : ((MixpanelTrackBuilder) -> Unit) {
    override fun invoke(mixpanelTrackBuilder: MixpanelTrackBuilder) {
        // No extras for this event
    }

}
