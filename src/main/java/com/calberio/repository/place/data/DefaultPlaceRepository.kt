/*
 * Turns remote place lookups into domain models, either through three in-memory Stores or through
 * direct suspend calls. Each path calls the matching PlaceRemoteDataSource method, maps a
 * Result.Success payload with a web-service converter and passes a Result.Error through unchanged.
 * The kick scooter and upcoming departure Stores expire entries 15 seconds after writing, while
 * the stop point Store is built without a cache policy. Upcoming departures merge line times,
 * direction times and timesboard departures per stop area, then drop repeated time and destination
 * pairs. Any entry whose conversion throws is logged and skipped.
 */
package com.calberio.repository.place.data

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.log.Timber
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.toStopPoint
import com.calberio.webservice.core.data.place.WsSchedulesStopArea
import com.calberio.webservice.core.data.place.toCarSharingStation
import com.calberio.webservice.core.data.place.toChargingStation
import com.calberio.webservice.core.data.place.toKickScooterStation
import com.calberio.webservice.core.data.place.toModel
import com.calberio.webservice.core.data.place.toPark
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime

internal class DefaultPlaceRepository(private val remoteDataSource: PlaceRemoteDataSource) : PlaceRepository {

    /**
     * Keyed by station id. The Store holds whatever Result the fetcher returns, Error included, so
     * a failed lookup stays in memory like a success until the 15-second write expiry passes.
     */
    @OptIn(ExperimentalTime::class)
    private val kickScooterStation = StoreBuilder.from(
        fetcher = Fetcher.of { id: String ->
            when (val result = remoteDataSource.getKickScooterStation(id)) {
                is Result.Success -> Result.Success(result.data.toKickScooterStation())
                is Result.Error -> result
            }
        },
    ).cachePolicy(
        memoryPolicy = MemoryPolicy.builder<Any, Any>().setExpireAfterWrite(15.seconds).build(),
    ).build()

    /**
     * Returns the same Store on every call, so all callers share its cached entries.
     */
    override fun getKickScooterStation(): Store<String, Result<Place.KickScooterStation>> = kickScooterStation

    override fun getStopPoint(): Store<String, Result<Place.StopPoint>> = stopPoint

    override fun getUpcomingDepartures(): Store<UpcomingDeparturesKey, Result<List<StopPointTimeSchedule>>> = upcomingDepartures

    /**
     * Makes a fresh remote call on each invocation, because no Store sits in front of car sharing,
     * parking or charging lookups.
     */
    override suspend fun getCarSharingStation(
        carSharingStationId: String,
    ): Result<Place.CarSharingStation> = getCarSharingStationResult(id = carSharingStationId)

    internal suspend fun getCarSharingStationResult(id: String) = when (val result = remoteDataSource.getCarSharingStation(id)) {
        is Result.Success -> Result.Success(result.data.toCarSharingStation())
        is Result.Error -> result
    }

    override suspend fun getParking(id: String) = when (val result = remoteDataSource.getParking(id)) {
        is Result.Success -> Result.Success(result.data.toPark())
        is Result.Error -> result
    }

    /**
     * Built without cachePolicy, so it uses the builder's defaults rather than the 15-second
     * expiry of the other two Stores.
     */
    private val stopPoint = StoreBuilder.from(
        fetcher = Fetcher.of { id: String ->
            when (val result = remoteDataSource.getStopPoint(id)) {
                is Result.Success -> Result.Success(result.data.toStopPoint())
                is Result.Error -> result
            }
        },
    ).build()

    override suspend fun getChargingStation(chargingStationId: String): Result<Place.ChargingStation> =
        getChargingStationResult(id = chargingStationId)

    internal suspend fun getChargingStationResult(id: String) = when (val result = remoteDataSource.getChargingStation(id)) {
        is Result.Success -> Result.Success(result.data.toChargingStation())
        is Result.Error -> result
    }

    @OptIn(ExperimentalTime::class)
    private val upcomingDepartures = StoreBuilder.from(
        fetcher = Fetcher.of { key: UpcomingDeparturesKey ->
            val upcomingDeparturesResult = when (val result = when (key.pointType) {
                // Both data source methods take the key's line id and point id. The reference
                // chosen by point type is invoked once with those two ids.
                UpcomingDeparturesKey.Type.StopArea -> remoteDataSource::getStopAreaUpcomingDepartures
                UpcomingDeparturesKey.Type.StopPoint -> remoteDataSource::getStopPointUpcomingDepartures
            }(key.lineId, key.pointId)) {
                is Result.Success -> Result.Success(
                    result.data.stopAreas.orEmpty()
                        .mapNotNull { stopArea ->
                            val pointTypes = stopArea.types ?: emptyList()
                            // Entries are concatenated as times, then direction times, then
                            // timesboard departures. Deduplication keeps the first match, so a
                            // line time wins over a direction or departure entry with the same
                            // time and destination. A stop area whose types hold neither LINE nor
                            // TIMESBOARD contributes nothing.
                            val schedules = emptyList<StopPointTimeSchedule>()
                                .plus(if (pointTypes.contains("LINE")) stopArea.pickTimes() else emptyList())
                                .plus(if (pointTypes.contains("LINE")) stopArea.pickDirections() else emptyList())
                                .plus(if (pointTypes.contains("TIMESBOARD")) stopArea.pickDepartures() else emptyList())

                            // Runs per stop area, before flatten, so duplicates are removed only
                            // within one stop area. Example: destination X at time 1000 in area A
                            // and again in area B gives two entries.
                            schedules.clearSameDestinationAndTime()
                        }
                        .flatten(),
                )
                is Result.Error -> result
            }
            upcomingDeparturesResult
        },
    ).cachePolicy(
        memoryPolicy = MemoryPolicy.builder<Any, Any>().setExpireAfterWrite(15.seconds).build(),
    ).build()

    // Keeps the first schedule for each key made of the departure time and the destination
    private fun List<StopPointTimeSchedule>.clearSameDestinationAndTime() = fold(emptyList<StopPointTimeSchedule>() to emptySet<Pair<Long, String>>()) { (accumulator, sameKeys), schedule ->
        val key = schedule.departureDateTime.time to schedule.destinationDisplay
        // The time and the destination are kept apart in the key, so only schedules with the
        // same time and the same destination are treated as duplicates. Only the first of them
        // is kept.
        if (key !in sameKeys) {
            (accumulator + schedule) to sameKeys + key
        } else {
            // Example: the inputs (1000, X), (1000, Y) and (1000, X) keep the first two. The third
            // reaches this branch and is dropped.
            accumulator to sameKeys
        }
    }.first

    /**
     * Each line must supply a directions list, and each direction supplies its own times.
     */
    private fun WsSchedulesStopArea.pickDirections(): List<StopPointTimeSchedule> = lines
        .orEmpty()
        .flatMap { line -> line.directions }
        .mapNotNull { schedulesDirection ->
            try {
                // A direction with null times yields null, which the outer mapNotNull skips. The
                // outer try drops the whole direction if anything outside the per-time conversion
                // throws.
                schedulesDirection.times?.mapNotNull { time ->
                    try {
                        // A null or blank destination on the time is replaced by the direction's
                        // display, and the direction's own direction value is passed as sens.
                        time.copy(
                            destinationDisplay = time.destinationDisplay.takeIf { !it.isNullOrBlank() } ?: schedulesDirection.direction?.display,
                        ).toModel(sens = schedulesDirection.direction?.direction)
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }.flatten()

    private fun WsSchedulesStopArea.pickTimes(): List<StopPointTimeSchedule> =
        lines.orEmpty()
            .flatMap { line -> line.times }
            .mapNotNull { time ->
                try {
                    // Line times get no destination fallback. A time whose conversion throws is
                    // logged and left out, and the rest are kept.
                    time.toModel()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }

    private fun WsSchedulesStopArea.pickDepartures() =
        departures.orEmpty()
            .mapNotNull { schedulesLineTime ->
                try {
                    // A departure with no time is skipped, and one whose conversion throws is
                    // logged and skipped.
                    schedulesLineTime.time?.toModel()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
}
