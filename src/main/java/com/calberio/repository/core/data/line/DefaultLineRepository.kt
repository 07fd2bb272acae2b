/*
 * Serves line data by passing each line id to LineRemoteDataSource. The line and its twitter feed
 * go through Stores keyed by line id, while the TOD zone, real-time vehicles and stop lists are
 * plain suspend calls. Only the TOD zone result is transformed, from the remote zone into
 * AroundMeZone.Tod; the others return the remote Result unchanged.
 */
package com.calberio.repository.core.data.line

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.safeMap
import com.calberio.webservice.core.data.DirectionResponse
import com.calberio.webservice.core.data.LinesResponse
import com.calberio.webservice.core.data.VehicleJourneysResponse
import com.calberio.webservice.core.data.place.toZoneTod

class DefaultLineRepository(private val lineRemoteDataSource: LineRemoteDataSource) : LineRepository {

    /**
     * Built from a fetcher alone with no persister; because the fetcher returns a Result, the
     * Store treats a Result.Error as ordinary data, not as a failed fetch.
     */
    override val line: Store<String, Result<LinesResponse>> = StoreBuilder.from(
        fetcher = Fetcher.of { lineId: String -> lineRemoteDataSource.getLine(lineId) }
    ).build()

    override val twitterFeed: Store<String, Result<String>> = StoreBuilder.from(
        fetcher = Fetcher.of { lineId: String -> lineRemoteDataSource.getTwitterFeed(lineId) }
    ).build()

    /**
     * A zone that fails to convert comes back as Result.Error.
     */
    override suspend fun getTodZoneInformation(lineId: String): Result<AroundMeZone.Tod> =
        lineRemoteDataSource.getTodZoneInformation(lineId).safeMap { it.toZoneTod() }

    override suspend fun getRealTimeVehicles(lineId: String): Result<VehicleJourneysResponse.VehicleJourneysDirectionResponse> =
        lineRemoteDataSource.getRealTimeVehicles(lineId)

    override suspend fun getLineStops(lineId: String): Result<List<DirectionResponse>> =
        lineRemoteDataSource.getLineStops(lineId)
}
