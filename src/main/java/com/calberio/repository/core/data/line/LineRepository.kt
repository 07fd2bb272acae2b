package com.calberio.repository.core.data.line

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.DirectionResponse
import com.calberio.webservice.core.data.LinesResponse
import com.calberio.webservice.core.data.VehicleJourneysResponse

/**
 * Stores are keyed by line id; their values are Results, so failures arrive as values.
 */
interface LineRepository {

    val line: Store<String, Result<LinesResponse>>

    /**
     * The HTML of the line's twitter feed.
     */
    val twitterFeed: Store<String, Result<String>>

    suspend fun getTodZoneInformation(lineId: String): Result<AroundMeZone.Tod>

    /**
     * The vehicles now running on the line, by direction.
     */
    suspend fun getRealTimeVehicles(lineId: String): Result<VehicleJourneysResponse.VehicleJourneysDirectionResponse>

    /**
     * The directions of the line with their stop points.
     */
    suspend fun getLineStops(lineId: String): Result<List<DirectionResponse>>
}
