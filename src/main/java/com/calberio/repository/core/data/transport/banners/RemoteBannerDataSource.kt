/*
 * Loads a network's banners from the core service as a Result, converting each entry with toBanner
 * and turning thrown exceptions into Result.Error carrying a user-facing or fixed message.
 */
package com.calberio.repository.core.data.transport.banners

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Banner
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.toBanner
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

class RemoteBannerDataSource(private val remoteCoreService: InstantCoreServiceV1) {

    /**
     * Never throws, except to propagate cancellation: a failed call comes back as Result.Error.
     */
    suspend fun getBanners(networkId: Int): Result<List<Banner>> = try {
        requestBanners(networkId)
    } catch (e: CancellationException) {
        // Rethrown so the caller's coroutine still stops instead of receiving an error value.
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        // Connection failures map to the localized not-connected text from the Koin-provided
        // Context; anything else gets a fixed English message.
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Unable to get banners"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * A reply whose entries all fail to convert still succeeds, as an empty list.
     */
    private suspend fun requestBanners(networkId: Int): Result<List<Banner>> =
        remoteCoreService.getBanners(networkId).parse().map { response ->
            // A banner that fails to convert is logged and dropped, so one bad entry does not lose
            // the others.
            response.banners.mapNotNull {
                try {
                    it.toBanner()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        }
}
