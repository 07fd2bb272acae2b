/*
 * Sends the go-now event to two trackers: Mixpanel under the trip-go event, configured by
 * GoNowMixpanelTrack, and Xiti, configured by GoNowXitiTrack.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

internal object GoNowTrackBuilderLambda : (TrackBuilder) -> Unit {
    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.TRIP_GO.value, GoNowMixpanelTrack)
        // The Xiti event name is the route prefix joined straight to the form chapter, with no
        // separator added.
        it.xiti(XitiEvents.ROUTE_PREFIX.value + XitiChapters.FORM.value, GoNowXitiTrack)
    }
}
