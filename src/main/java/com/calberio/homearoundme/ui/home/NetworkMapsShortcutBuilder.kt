/*
 * Adapts a plan source into a Mixpanel track callback that adds the shortcut's extras, which
 * NetworkMapsShortcutExtras builds from the same source.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.extras

internal class NetworkMapsShortcutBuilder(private val type: PlanInfo.Source) : ((MixpanelTrackBuilder) -> Unit) {
    override fun invoke(mixpanelTrackBuilder: MixpanelTrackBuilder) {
        mixpanelTrackBuilder.extras(NetworkMapsShortcutExtras(type))
    }
}
