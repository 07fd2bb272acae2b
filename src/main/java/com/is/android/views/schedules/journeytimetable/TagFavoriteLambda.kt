/*
 * Fills a TrackBuilder with a SCHEDULES_FAV_STOP mixpanel event for a favourite-stop action. Its
 * extras come from tagFavoriteExtras, built from the captured line, stop point name and boolean
 * state.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.domain.network.location.line.Line

private class TagFavoriteLambda(
        private val line: Line,
        private val stopPointName: String,
        private val state: Boolean
) : (TrackBuilder) -> Unit {

    override fun invoke(receiver: TrackBuilder) =
            receiver.mixpanel(Events.SCHEDULES_FAV_STOP.value) {
                extras(
                        tagFavoriteExtras(
                                line = line,
                                stopPointName = stopPointName,
                                state = state
                        )
                )
            }

}
