/*
 * Mixpanel configuration lambda that leaves the given MixpanelTrackBuilder unchanged.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

val GoNowMixpanelTrack = { mixpanelTrackBuilder: MixpanelTrackBuilder ->
    mixpanelTrackBuilder.run {
    }

}
