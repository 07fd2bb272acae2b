/*
 * Stateless tracking callback that records the RELOAD_RI event through the builder's mixpanel
 * call.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

private object ReloadAction : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.mixpanel(Events.RELOAD_RI)
    }
}
