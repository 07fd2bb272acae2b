/*
 * Refreshes a clustered line stop point shown in the list. It rebuilds a domain place from the
 * list item, attaches upcoming departures per line, refreshes its proximity entry and converts it
 * back to a list item. invoke runs these steps in this order because the conversion needs the
 * departures already set on the place. An error from the proximity update comes back as a Result,
 * while a missing departures response only leaves that line out of the map.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources

import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.place.data.UpcomingDeparturesKey
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrNull

import com.dropbox.android.external.store4.get

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetClusteredLineStopPointInfoUseCase(
    private val resources: Resources,
    internal val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {

    /**
     * Re-read from the network manager on each access, as proximities is, so the current network
     * is always used.
     */
    private val operators
        get(): Map<String, AppNetwork.Operator> {
            return appNetworkManager.network.brands
        }

    private val proximities
        get(): List<ProximityFilters> {
        return appNetworkManager.network.layouts.proximities
    }

    suspend operator fun invoke(clsp: ClusteredLineStopPoint): Result<ClusteredLineStopPoint> {
        Timber.d("Fetching updates on a CLSP")
        // clsp.data must not be empty: stopPoint and typeActions both come from its first entry,
        // and first() throws on an empty list.
        val newPlace = Place.ClusteredLineStopPoint(
            id = clsp.id,
            latLng = clsp.latLng,
            name = clsp.name,
            stopPoint = clsp.data.first().stopPoint,
            lines = clsp.data.mapNotNull {
                // A line that fails to map is logged and dropped, so the place keeps the others;
                // three entries with one failing give two lines.
                try {
                    Place.ClusteredLineStopPoint.LineStopPoint(
                        line = it.line.line,
                        stopPoint = it.stopPoint,
                    )
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            },
            typeActions = clsp.data.first().stopPoint.typeActions,
            mode = clsp.mode,
        )
        val newPlaceWithUpDep = fetchUpcomingDepartures(newPlace)
        return updateStopPointDetail(newPlaceWithUpDep)
    }

    private suspend fun fetchUpcomingDepartures(stopPoint: Place.ClusteredLineStopPoint): Place.ClusteredLineStopPoint {
        // Each line is fetched in its own scope; lines without departures are dropped
        val deferreds = stopPoint.lines.map { line ->
            coroutineScope {
                async(Dispatchers.IO) {
                    // Departures are looked up by line id and stop point id; a result with no
                    // value gives null, and that line is skipped.
                    placeRepository.getUpcomingDepartures().get(
                        UpcomingDeparturesKey(
                            lineId = line.line.id,
                            pointId = line.stopPoint.id,
                            pointType = UpcomingDeparturesKey.Type.StopPoint,
                        )
                    ).getOrNull()?.let { response ->
                        return@async line.line.id to response
                    }
                    return@async null
                }
            }
        }
        // For lines A and B where only A gets a response, the map holds only A; if two lines share
        // an id, toMap keeps the later pair.
        return stopPoint.copy(
            upcomingDeparturesForLine = deferreds.awaitAll().filterNotNull().toMap(),
        )
    }

    private fun updateStopPointDetail(stopPoint: Place.ClusteredLineStopPoint): Result<ClusteredLineStopPoint> {
        return when (val updateResult = proximityRepository.updateProximityPlaceItem(stopPoint)) {
            is Result.Error -> {
                updateResult
            }
            is Result.Success -> {
                // Assumes the update returns a place entry; any other Proximity type throws
                // ClassCastException.
                val proximityPlaceItem = updateResult.data as Proximity.ProximityPlace
                // The local place carrying the fetched departures is converted, not the updated
                // entry; only the distance is taken from the update.
                val proximityItem = stopPoint.toProximityItem(
                    resources, operators, proximities, proximityPlaceItem.distance, false
                ) as ClusteredLineStopPoint
                Result.Success(proximityItem)
            }
        }
    }
}
