/*
 * Tracks a plans shortcut tap as the home shutter plans Mixpanel event and passes the plan source
 * to NetworkMapsShortcutBuilder for its extras.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal class NetworkMapsShortcutClick(private val type: PlanInfo.Source) : ((TrackBuilder) -> Unit) {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.mixpanel(Events.HOME_SHUTTER_PLANS.value, NetworkMapsShortcutBuilder(type = type))
    }
}
