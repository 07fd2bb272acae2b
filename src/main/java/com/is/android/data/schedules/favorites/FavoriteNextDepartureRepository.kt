/*
 * Loads the next departures of one favorite schedule. It picks one of four endpoints of the v3
 * instant service by the favorite's type, passes the current network id, and wraps the call in
 * requestResult, so any failure comes back as a Result.
 */
package com.`is`.android.data.schedules.favorites

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.Result
import com.`is`.android.Contents
import com.`is`.android.data.remote.requestResult
import com.`is`.android.domain.NextDeparturesResponse
import com.`is`.android.favorites.domain.ISDestination
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import retrofit2.awaitResponse

/**
 * Next departures of a favorite schedule, from the schedules endpoint its kind calls for.
 */
class FavoriteNextDepartureRepository(
    private val contents: Contents,
    private val appNetworkManager: AppNetworkManager
) {

    suspend fun getNextDepartures(favoriteSchedule: IFavoriteSchedule<*>): Result<NextDeparturesResponse> {
        val service = contents.instantServicev3
        val networkId = appNetworkManager.id
        // These ids may be null and are passed on as they are.
        val lineId = favoriteSchedule.line?.id
        val stopAreaId = favoriteSchedule.findActualStartStopArea()?.id
        // awaitResponse suspends on the Call and returns its Response, which is the form
        // requestResult expects.
        return requestResult("Error loading next departures of favorite ${favoriteSchedule.favoriteId}") {
            when (favoriteSchedule.favoriteType) {
                FavoriteType.STOPAREA ->
                    service.getSchedules(networkId, stopAreaId, null, null, null)
                // Without a stored direction, OUTWARD is sent, so this endpoint always gets a
                // direction name.
                FavoriteType.LINE_STOPPOINT_DIRECTION ->
                    service.getSchedulesStopPointDirection(
                        networkId,
                        lineId,
                        favoriteSchedule.stopPoint?.id,
                        favoriteSchedule.direction?.type?.name ?: ISDestination.Direction.OUTWARD.name,
                        null,
                        null
                    )
                // Any other type falls to getSchedulesWithLine, which gets a null direction when
                // none is stored.
                FavoriteType.LINE_STOPAREA_TO_STOPAREA ->
                    service.getSchedulesDirect(networkId, lineId, stopAreaId, favoriteSchedule.toStopArea?.id, null)
                else ->
                    service.getSchedulesWithLine(networkId, lineId, stopAreaId, favoriteSchedule.direction?.type?.name, null, null)
            }.awaitResponse()
        }
    }
}
