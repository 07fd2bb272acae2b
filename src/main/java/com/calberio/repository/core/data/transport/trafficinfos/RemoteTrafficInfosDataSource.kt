/*
 * Calls the road traffic alert endpoints for the current network id and turns any exception into a
 * Result.Error. Both calls go through networkError, which rethrows coroutine cancellation, logs
 * everything else and picks a message. A timeout, refused connection or unknown host gets the
 * localized not-connected string; any other failure gets the caller's fixed text.
 */
package com.calberio.repository.core.data.transport.trafficinfos

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.roadalerts.TrafficInfoSubscription
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.roadalerts.toAlert
import com.calberio.webservice.core.data.roadalerts.toBody
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

/**
 * Failures come back as Result.Error; an HTTP error keeps its status code (401 when no user is
 * connected).
 */
class RemoteTrafficInfosDataSource(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
) {

    suspend fun getAlerts(): Result<List<TrafficInfoSubscription.Alert>> = try {
        // The network id is read on each call rather than stored, so the request follows whichever
        // network is current.
        service.getRoadTrafficAlerts(appNetworkManager.id).parse().map { response ->
            // An alert that fails to convert is logged and dropped.
            response.userRoadTrafficAlerts.mapNotNull {
                try {
                    it.toAlert()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        }
    } catch (e: Exception) {
        networkError(e, "Unable to get road traffic alerts")
    }

    suspend fun updateAlerts(alerts: List<TrafficInfoSubscription.Alert>): Result<Unit> = try {
        service.updateRoadTrafficAlerts(appNetworkManager.id, alerts.toBody()).parse()
    } catch (e: Exception) {
        networkError(e, "Unable to update road traffic alerts")
    }

    private fun networkError(e: Exception, fallbackMessage: String): Result.Error {
        // Rethrown because the catch blocks above also catch CancellationException; wrapping it
        // would let a cancelled coroutine carry on as if the call had merely failed.
        if (e is CancellationException) throw e
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> fallbackMessage
        }
        return Result.Error(NetworkCallException(message, e))
    }
}
