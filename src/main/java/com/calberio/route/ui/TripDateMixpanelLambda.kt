package com.calberio.route.ui

import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

/**
 * The property block of the trip date event: a tap on the date button carries no extra property.
 */
internal object TripDateMixpanelLambda : (MixpanelTrackBuilder) -> Unit {
    override fun invoke(mixpanelTrackBuilder: MixpanelTrackBuilder) = Unit
}
