/*
 * Fetches the configuration options from ConfigurationService and turns the response into a Result
 * through parse. getOptions wraps that fetch so that any failure other than cancellation comes
 * back as a Result.Error holding a NetworkCallException. Timeout, connect and unknown-host
 * failures get the localized not-connected message, and every other failure gets a fixed English
 * message.
 */
package com.calberio.repository.authentication.data

import android.content.Context
import com.calberio.authentication.webservice.data.config.ConfigurationResponse
import com.calberio.log.Timber
import com.calberio.repository.authentication.api.ConfigurationService
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

class ConfigurationRemoteDataSource(
    private val service: ConfigurationService
) {

    /**
     * Rethrows only cancellation: any other exception from the fetch or the parse is logged and returned as a
     * Result.Error wrapping the original cause.
     */
    suspend fun getOptions(): Result<ConfigurationResponse> {
        return try {
            executeFetchConfig()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, instead of the cancellation
            // being reported as a failed fetch.
            throw e
        } catch (e: Exception) {
            Timber.w(e)

            val errorMessage = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                else -> "Failed to fetch config options"
            }
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

    private suspend fun executeFetchConfig(): Result<ConfigurationResponse> {
        val config = service.fetchOptions()
        return config.parse()
    }

}
