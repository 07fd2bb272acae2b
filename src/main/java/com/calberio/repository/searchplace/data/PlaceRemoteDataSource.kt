/*
 * Calls the place search web service for the current network and wraps each answer or failure in a
 * Result. Both public methods switch to the io dispatcher, call the service and parse the
 * response. On any exception they defer to networkError, which logs it and picks the message.
 */
package com.calberio.repository.searchplace.data

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.data.model.PlaceResponse
import com.calberio.repository.searchplace.data.model.PlaceResponses
import com.calberio.sdk.R
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

/**
 * Calls run on the io dispatcher and never throw, except to propagate cancellation: failures come back as Result.Error.
 */
class PlaceRemoteDataSource(
    private val service: PlaceService,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    suspend fun loadPlace(search: String, limit: Int): Result<PlaceResponses> =
        withContext(dispatcherProvider.io) {
            try {
                // search and limit are passed through unchecked; the network id is read at call
                // time.
                service.searchPlacesAsync(appNetworkManager.id, search, limit).parse()
            } catch (e: Exception) {
                networkError(e, "Unable to search places")
            }
        }

    suspend fun getRecentPlaceItems(): Result<List<PlaceResponse>> =
        withContext(dispatcherProvider.io) {
            try {
                service.getRecentPlacesAsync(appNetworkManager.id).parse()
            } catch (e: Exception) {
                networkError(e, "Unable to get recent places")
            }
        }

    private fun networkError(e: Exception, fallbackMessage: String): Result.Error {
        // Rethrowing lets cancellation of the calling coroutine pass through withContext.
        if (e is CancellationException) throw e
        Timber.w(e)
        // Timeouts, refused connections and unknown hosts get the localized no-connection string
        // from the Context in the global Koin context; any other exception gets the calling
        // method's fallback text.
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> fallbackMessage
        }
        return Result.Error(NetworkCallException(message, e))
    }
}
