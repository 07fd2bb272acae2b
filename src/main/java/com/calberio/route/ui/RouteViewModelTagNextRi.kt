/*
 * Tags the Mixpanel NEXT_RI event, attaching the given type under the TRIP_DATE_TYPE key, the same
 * key the date change tag uses.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras

private class RouteViewModelTagNextRi(private val type: String) : (TrackBuilder) -> Unit {

    override fun invoke(builder: TrackBuilder) {
        builder.mixpanel(Events.NEXT_RI.value) {
            extras = extras {
                extra(Events.TRIP_DATE_TYPE.value to type)
            }
        }
    }
}
