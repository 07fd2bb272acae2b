/*
 * Function object that fills a Mixpanel favorite-stop event with the line's sname and mode, the
 * stop name and the on/off state as extras.
 */
package com.`is`.android.views.schedules.nextdepartures

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.domain.network.location.line.Line

/**
 * Mixpanel event sent when a stop is added to or removed from favorites.
 */
internal class TagFavoriteTrackAction(private val line: Line,
                                      private val stopAreaName: String?,
                                      private val state: Boolean) :
    (TrackBuilder) -> Unit {
    override operator fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.mixpanel(Events.SCHEDULES_FAV_STOP.value) {
            extras {
                extra(Events.LINE.value to line.sname)
                extra(Events.LINE_CATEGORIE.value to line.mode)
                // When the name is null the stop extra is left out entirely instead of being sent
                // empty.
                stopAreaName?.let { extra(Events.STOP.value to it) }
                // true maps to STATE_ON and false to STATE_OFF.
                extra(Events.STATE.value to if (state) Events.STATE_ON.value else Events.STATE_OFF.value)
            }
        }
    }
}
