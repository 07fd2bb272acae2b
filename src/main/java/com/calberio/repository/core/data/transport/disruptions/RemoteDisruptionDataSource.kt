package com.calberio.repository.core.data.transport.disruptions

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Disruption
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.getOrThrow
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.DisruptionResponse
import com.calberio.webservice.core.data.LineResponse
import com.dropbox.android.external.store4.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.calberio.webservice.core.data.toLine

class RemoteDisruptionDataSource(
    private val remoteCoreService: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
) : KoinComponent {

    private val networkRepository: NetworkRepository by inject()

    /**
     * Every disruption, current or future, of the given lines. Throws when the request fails, so
     * the store reports the failure. A disruption that fails to convert is logged and dropped.
     * Asked before the start flow has loaded the network (favorite lines read at launch), it
     * waits for the network first.
     */
    suspend fun getDisruptionsForLines(lineIds: List<String>): List<Disruption> =
        remoteCoreService.getSpecificDisruptions(networkRepository.network.get(Unit).let { appNetworkManager.id }, lineIds.joinToString(","))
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
