/*
 * Sends BI batches to BIService and always reports the outcome as a Result. executeSendBatch calls
 * the service with networkManager.id and returns the parsed response. sendBatch wraps that call,
 * logs any thrown exception, and converts it to a NetworkCallException error. An error that parse
 * returns without throwing passes through unwrapped.
 */
package com.calberio.repository.bicollector.datasources

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.bicollector.api.BIService
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import com.calberio.webservice.bicollector.BIRequest
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext

class BIOnlineDataSource(
    private val networkManager: AppNetworkManager,
    private val service: BIService,
) {
    /**
     * Any exception but cancellation thrown by the call becomes a NetworkCallException, so the repository keeps
     * those tags for retry.
     */
    suspend fun sendBatch(request: List<BIRequest>): Result<Unit> {
        return try {
            executeSendBatch(request)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into an error
            // result that would keep tags.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            // A timeout, a refused connection or an unknown host gets the localized not-connected
            // string, using a Context from the Koin global container. Any other exception gets the
            // fixed English message.
            val msg = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                else -> "No response/Failed to send tags"
            }
            Result.Error(NetworkCallException(msg, e))
        }
    }

    @VisibleForTesting
    internal suspend fun executeSendBatch(request: List<BIRequest>): Result<Unit> {
        val response = service.sendBatch(networkManager.id, request)
        return response.parse()
    }
}
