/*
 * Fetches the selected network from the core service as a Result: requestNetwork parses the reply
 * and picks the matching entry, and getNetwork wraps it so thrown failures become Result.Error.
 */
package com.calberio.repository.core.data.transport

import android.content.Context
import android.content.SharedPreferences
import com.calberio.log.Timber
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.repository.core.data.network.AppNetworkResponse
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.flatMap
import com.calberio.sdk.result.parse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

class NetworkRemoteDataSource(
    private val remoteCoreService: InstantCoreServiceV1,
    private val sharedPreferences: SharedPreferences,
) {

    /**
     * Requests the network stored under "KEY_NETWORK", read on every call so that a network
     * switch applies to the next request. Never throws, except to propagate cancellation.
     */
    suspend fun getNetwork(): Result<AppNetworkResponse> = try {
        // With no saved id, -1 is sent and then looked for in the response like any other id.
        requestNetwork(sharedPreferences.getInt("KEY_NETWORK", -1))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        // Timeouts, refused connections and unknown hosts get the localized not-connected text
        // from the Koin-provided Context; other failures get a fixed English message.
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Unable to get the network"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * The reply may list several networks; asking for 12 and getting ids 7 and 12 yields 12, while
     * getting only 7 yields a NoDataException error.
     */
    private suspend fun requestNetwork(networkId: Int): Result<AppNetworkResponse> =
        remoteCoreService.getNetwork(networkId).parse().flatMap { response ->
            response.networks.firstOrNull { it.id == networkId }
                ?.let { Result.Success(it) }
                ?: Result.Error(NoDataException("No network $networkId in the response"))
        }
}
