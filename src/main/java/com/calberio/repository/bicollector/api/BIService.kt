package com.calberio.repository.bicollector.api

import com.calberio.webservice.bicollector.BIRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface BIService {

    /**
     * The tags travel as a bare JSON array; a success body is ignored.
     */
    @POST("networks/{networkId}/bi/tags")
    suspend fun sendBatch(@Path("networkId") networkId: Int,
                          @Body request: List<BIRequest>): Response<Unit>

}
