/*
 * Fetches a brand's zones from the core service using the app network id, and reports every
 * ordinary failure as an error Result. requestZones makes the call and parses the response,
 * wrapping parse errors itself. getZones wraps exceptions thrown by the call in a
 * NetworkCallException. Timeouts, refused connections and unknown hosts get a localized
 * not-connected message.
 */
package com.calberio.repository.core.zones.data

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.zones.ProviderZoneResponse
import org.koin.core.context.GlobalContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Failures are returned as Result.Error rather than thrown; cancellation propagates.
 */
internal class ZonesRemoteDataSource(
    private val appNetworkManager: AppNetworkManager,
    private val service: InstantCoreServiceV3
) {

    suspend fun getZones(brandId: String): Result<ProviderZoneResponse> {
        return try {
            requestZones(brandId)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch, so a cancelled coroutine stops
            // instead of being reported as a network error.
            throw e
        } catch (e: Exception) {
            // The braces are literal text around the interpolated id, so brand "7" gives "Unable
            // to get zones for brand {7}".
            val message = "Unable to get zones for brand {$brandId}"
            Timber.w(e)
            val newMessage = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> {
                    // Gets the Context from Koin's global container, so Koin must already be
                    // started when a connection error happens.
                    GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                }
                else -> message
            }
            Result.Error(NetworkCallException(newMessage, e))
        }
    }

    private suspend fun requestZones(brandId: String): Result<ProviderZoneResponse> {
        // Exceptions from this call are not caught here; they reach the catch in getZones.
        val response = service.getBrandZoneAsync(appNetworkManager.id, brandId)
        return try {
            // Exceptions from parse become an error Result directly, without the message mapping
            // in getZones.
            response.parse()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
