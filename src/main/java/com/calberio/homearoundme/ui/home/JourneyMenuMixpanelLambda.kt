/*
 * Mixpanel configuration for the shutter menu event of a journey; it sets nothing on the builder.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

internal object JourneyMenuMixpanelLambda : Function1<MixpanelTrackBuilder, Unit> {
    override fun invoke(it: MixpanelTrackBuilder) {
    }
}
