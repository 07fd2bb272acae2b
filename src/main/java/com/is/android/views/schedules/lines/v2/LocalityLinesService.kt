package com.`is`.android.views.schedules.lines.v2

import com.`is`.android.domain.LinesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The lines serving a locality, on the InstantCore V3 base URL.
 */
interface LocalityLinesService {
    @GET("networks/{networkId}/localities/{localityId}/lines")
    fun getLocalityLines(
        @Path("networkId") networkId: Int,
        @Path("localityId") localityId: String,
    ): Call<LinesResponse>
}
