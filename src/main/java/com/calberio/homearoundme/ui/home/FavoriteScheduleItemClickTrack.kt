/*
 * Function object that records the HOME_SHUTTER_SCHEDULES Mixpanel event for the favorite it was
 * built with. It attaches the line's short name and the stop area's name as extras.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

internal class FavoriteScheduleItemClickTrack(private val favorite: IFavoriteSchedule<*>) :
    Function1<TrackBuilder, Unit> {
    override fun invoke(clickBuilder: TrackBuilder) {
        clickBuilder.mixpanel(Events.HOME_SHUTTER_SCHEDULES.value) {
            extras {
                // Both extras use safe calls, so a favorite with no line or stop area pairs that
                // key with null instead of throwing.
                extra(Events.LINE.value to favorite.line?.getsName())
                extra(Events.STOP.value to favorite.stopArea?.name)
            }
        }
    }
}
