package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import kotlin.jvm.functions.Function1

/**
 * Tags one action on both Mixpanel and Xiti.
 */
internal object GoNowTrackBuilderLambda : Function1<TrackBuilder, Unit> {
    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.TRIP_GO.value, GoNowMixpanelLambda)
        // The Xiti name is the route prefix joined directly to the form chapter.
        it.xiti(XitiEvents.ROUTE_PREFIX.value + XitiChapters.FORM.value, GoNowXitiLambda)
    }
}
