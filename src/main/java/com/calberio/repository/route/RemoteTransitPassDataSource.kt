/*
 * Calls the core service for one network's transit passes, parses the response and converts a
 * successful body into the TransitPasses model.
 */
package com.calberio.repository.route

import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.route.transitpass.toTransitPasses

internal class RemoteTransitPassDataSource(private val service: InstantCoreServiceV3) {

    suspend fun fetchPasses(networkId: Int): Result<TransitPasses> {
        // Parse failures stay as Result errors; only success is mapped.
        return service.getTransitPasses(networkId).parse().map { response ->
            response.toTransitPasses()
        }
    }
}
