/*
 * Fetches the layout items and the rocket items of the stored network from InstantCoreServiceV3
 * and leaves reading the reply to parse(). Both calls catch any exception and pass it to the
 * shared networkError, which picks the message shown to the user. Only cancellation escapes as an
 * exception.
 */
package com.calberio.repository.core.layouts.data

import android.content.Context
import android.content.SharedPreferences
import com.calberio.log.Timber
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

/**
 * The network id is read from "KEY_NETWORK" on every call: the layouts are fetched together with
 * the network itself, before any network is loaded. Failures come back as Result.Error.
 */
class LayoutsRemoteDataSource(
    private val service: InstantCoreServiceV3,
    private val sharedPreferences: SharedPreferences,
) {

    /**
     * Gives -1 when no network is stored, and that value is passed to the service unchanged.
     */
    private val networkId: Int
        get() = sharedPreferences.getInt("KEY_NETWORK", -1)

    suspend fun getLayoutItems(): Result<LayoutItemsResponse> = try {
        // A thrown exception from the call or from parse() lands in the catch below.
        service.getAllLayoutItemsAsync(networkId).parse()
    } catch (e: Exception) {
        // For example, a timeout yields the not-connected string, and any other failure keeps this
        // text.
        networkError(e, "Unable to get layout items")
    }

    suspend fun getRocketItems(): Result<RocketItemResponse> = try {
        service.getRocketItemsAsync(networkId).parse()
    } catch (e: Exception) {
        networkError(e, "Unable to get rocket items")
    }

    private fun networkError(e: Exception, fallbackMessage: String): Result.Error {
        // Rethrown so that a cancelled coroutine stops instead of being reported as a failed call.
        if (e is CancellationException) throw e
        Timber.w(e)
        // Each of the three connection failures maps to the localized not-connected string,
        // resolved from Koin's global Context at call time. Every other exception keeps the
        // caller's fallback text.
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> fallbackMessage
        }
        // The original exception stays attached as the cause.
        return Result.Error(NetworkCallException(message, e))
    }
}
