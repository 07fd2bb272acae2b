/*
 * Mixpanel configuration for the shutter banners event; it sets nothing on the builder.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

internal object InfoItemMixpanelLambda : Function1<MixpanelTrackBuilder, Unit> {
    override fun invoke(it: MixpanelTrackBuilder) {
    }
}
