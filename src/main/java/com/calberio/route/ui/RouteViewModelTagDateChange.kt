/*
 * Tags the Mixpanel TRIP_DATE event with one extra, carrying the constructor's type under the
 * TRIP_DATE_TYPE key.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras

private class RouteViewModelTagDateChange(private val type: String) : (TrackBuilder) -> Unit {

    override fun invoke(builder: TrackBuilder) {
        builder.mixpanel(Events.TRIP_DATE.value) {
            extras = extras {
                extra(Events.TRIP_DATE_TYPE.value to type)
            }
        }
    }
}
