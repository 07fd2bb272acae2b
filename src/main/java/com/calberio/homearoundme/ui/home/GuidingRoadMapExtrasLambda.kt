/*
 * Attaches one extra tag to a Mixpanel event, pairing the type key with the live guidance value.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

internal object GuidingRoadMapExtrasLambda : Function1<MixpanelTrackBuilder, Unit> {
    override fun invoke(it: MixpanelTrackBuilder) {
        // setExtras gets a one-element list, so this type tag is the only extra set here.
        it.setExtras(
            listOf(
                BaseTag(Events.TYPE.value, Events.HOME_SHUTTER_LIVE_GUIDANCE.value)
            )
        )
    }
}
