/*
 * Runs the check-data request for the current network synchronously and wraps the outcome in a
 * Result. The private checkData executes the Call on the calling thread and maps a successful
 * reply with a body to Success. getCheckData catches anything thrown along the way and turns it
 * into an Error with a message.
 */
package com.calberio.repository.core.data.checkdata

import android.content.Context

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.R
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.CheckDataRequest
import com.calberio.webservice.core.data.CheckDataResponse

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.koin.core.context.GlobalContext

class CheckDataSource(private val service: InstantCoreServiceV3,
                      private val appNetworkManager: AppNetworkManager,
) {

    /**
     * The id is read on every request, so a change of network applies to the next call.
     */
    private fun getNetworkId(): Int = appNetworkManager.getId()

    fun getCheckData(checkDataRequest: CheckDataRequest): Result<CheckDataResponse> = try {
        checkData(checkDataRequest)
    } catch (e: Exception) {
        Timber.w(e)

        // Connectivity failures (timeout, refused connection, unknown host) get a localized
        // not-connected string from the Context held by Koin; every other exception gets a fixed
        // English message.
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException,
            -> {
                GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            }
            else -> "Unable to get Check Data"
        }

        Result.Error(NetworkCallException(message, e))
    }

    private fun checkData(checkDataRequest: CheckDataRequest): Result<CheckDataResponse> {
        // execute() blocks until the reply arrives, so callers must stay off the main thread.
        val response = service.checkData(getNetworkId(), checkDataRequest).execute()
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                Result.Success(body)
            } else {
                // A successful reply with no body, such as a 204, becomes an Error instead of a
                // Success.
                Result.Error(NoDataException("Check Data response body is null"))
            }
        } else {
            Result.Error(response)
        }
    }
}
