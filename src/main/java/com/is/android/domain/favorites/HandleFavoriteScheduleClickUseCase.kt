/*
 * Routes a tap on a favorite schedule to a screen in the given activity. With realtime departures,
 * the tap opens next departures, either for the favorite's stop point and direction or for its
 * start and destination stop areas. Without them, a stop-area favorite opens next departures for
 * that stop area, and every other favorite opens the journey timetable. Each branch builds its
 * navigation arguments from the favorite's fields and passes null or empty values where the
 * favorite lacks them.
 */
package com.`is`.android.domain.favorites

import com.`is`.android.domain.aroundme.StopPointInfo
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.journeytimetable.JourneyTimeTableNavigationHelper
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper

class HandleFavoriteScheduleClickUseCase {
    operator fun invoke(
        schedule: IFavoriteSchedule<Any>,
        hasRealtimeDepartures: Boolean,
        navigateOnActivity: MainCalbeRio
    ) {
        // The caller supplies hasRealtimeDepartures; this class does no departure check of its
        // own.
        if (hasRealtimeDepartures) {
            onRealtimeClick(schedule, navigateOnActivity)
        } else {
            onGenericClick(schedule, navigateOnActivity)
        }
    }

    private fun onRealtimeClick(favorite: IFavoriteSchedule<Any>, activity: MainCalbeRio) {
        val startStop = favorite.findActualStartStopArea()
        val endStop = favorite.toStopArea
        // The favorite's stop point fields are copied into a StopPointInfo to build a StopPoint.
        // It stays null when the favorite has no stop point.
        val direction = favorite.stopPoint?.let {
            val info = StopPointInfo().apply {
                id = it.id
                lat = it.lat
                lon = it.lon
                name = it.name
                wheelchairBoarding = it.wheelchairBoarding
            }
            StopPoint(info)
        }
        val line = favorite.line?.let {
            FavoritesFactory.toLine(it)
        }

        when (favorite.favoriteType) {
            /*
            The direction is only shown on the realtime screen
            for a direction favorite type
            */
            FavoriteType.LINE_STOPPOINT_DIRECTION -> {
                // Only the line, the stop point and the direction type's name are passed here; the
                // start and destination stop areas are left out.
                NextDeparturesNavigationHelper.launchFragment(
                    activity = activity,
                    line = line,
                    stopPoint = direction,
                    direction = favorite.direction?.type?.name
                )
            }
            else -> {
                // Every other favorite type opens next departures from its start stop area, with
                // the destination stop area passed as well when there is one.
                NextDeparturesNavigationHelper.launchFragment(
                    activity = activity,
                    line = line,
                    stopAreaId = startStop?.id,
                    stopAreaName = startStop?.name,
                    stopAreaLat = startStop?.lat,
                    stopAreaLon = startStop?.lon,
                    toStopAreaId = endStop?.id,
                    toStopAreaName = endStop?.name
                )
            }
        }
    }

    private fun onGenericClick(favorite: IFavoriteSchedule<Any>, activity: MainCalbeRio) {
        // STOPAREA favorites open next departures rather than the timetable, even without realtime
        // departures.
        if (favorite.favoriteType == FavoriteType.STOPAREA) {
            launchNextDepartureForTrains(favorite, activity)
        } else {
            val startStopArea = favorite.findActualStartStopArea()
            val line = FavoritesFactory.toLine(favorite.line)
            JourneyTimeTableNavigationHelper.launchFragment(
                activity = activity,
                line = line,
                stopAreaId = startStopArea?.id.orEmpty(),
                stopAreaName = startStopArea?.name.orEmpty(),
                stopAreaLat = startStopArea?.lat,
                stopAreaLon = startStopArea?.lon,
                directToStopAreaId = favorite.toStopArea?.id.orEmpty(),
                toStopAreaName = favorite.toStopArea?.name.orEmpty(),
                destDisplay = favorite.destinationName,
                stopPointId = favorite.stopPoint?.id.orEmpty(),
                stopPointName = favorite.stopPoint?.name.orEmpty(),
                direction = favorite.direction?.type?.name.orEmpty()
            )
        }
    }

    private fun launchNextDepartureForTrains(favorite: IFavoriteSchedule<Any>, activity: MainCalbeRio) {
        // When the favorite has no stop area, nothing is launched and the tap has no effect.
        // Otherwise next departures open with no line passed.
        favorite.stopArea?.let { stopArea ->
            NextDeparturesNavigationHelper.launchFragment(
                activity = activity,
                line = null,
                stopAreaId = stopArea.id,
                stopAreaName = stopArea.name,
                stopAreaLat = stopArea.lat,
                stopAreaLon = stopArea.lon
            )
        }
    }
}
