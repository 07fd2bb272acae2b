package com.`is`.android.domain.network.location.line

import com.`is`.android.domain.LinesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The lines of a network, on the InstantCore V3 base URL. tabContext names the screen the lines
 * are listed for (e.g. PT_SCHEDULES_LINES_V1), which decides which lines the server returns.
 */
interface LinesService {

    @GET("networks/{networkId}/lines")
    fun getLines(
        @Path("networkId") networkId: Int,
        @Query("tabContext") tabContext: String,
    ): Call<LinesResponse>
}
