package com.calberio.repository.core.data.transport.disruptions

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Disruption
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.result.getOrThrow
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.DisruptionResponse
import com.calberio.webservice.core.data.toLine

class RemoteDisruptionDataSource(
    private val remoteCoreService: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
) {

    /**
     * Every disruption, current or future, of the given lines. Throws when the request fails, so
     * the store reports the failure. A disruption that fails to convert is logged and dropped.
     */
    suspend fun getDisruptionsForLines(lineIds: List<String>): List<Disruption> =
        remoteCoreService.getSpecificDisruptions(appNetworkManager.id, lineIds.joinToString(","))
            .parse()
            .getOrThrow()
            .disruptions
            .mapNotNull {
                try {
                    it.toDisruption()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }

    /**
     * Throws NullPointerException when a required field is missing.
     */
    private fun DisruptionResponse.toDisruption() = Disruption(
        category = category,
        criticity = criticity,
        id = id!!,
        operatorId = operatorId!!,
        title = title!!,
        issued = issued!!,
        updateDate = updateDate,
        startValidity = startValidity!!,
        lines = lines.mapNotNull {
            try {
                it.toLine()
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        },
        url = url,
        messages = listOf(message),
    )
}
