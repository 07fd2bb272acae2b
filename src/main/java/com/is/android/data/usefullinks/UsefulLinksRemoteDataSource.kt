/*
 * Fetches useful links for the current network and wraps the outcome in a Result. loadUsefulLink
 * delegates to requestLoadUsefulLink, which maps the HTTP reply to Success or Error, and turns any
 * thrown exception into an Error holding a localized NetworkCallException.
 */
package com.`is`.android.data.usefullinks

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.usefullinks.model.UsefulLink
import com.`is`.android.data.usefullinks.model.toUsefulLink
import org.koin.core.context.GlobalContext
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class UsefulLinksRemoteDataSource(private val service: InstantCoreService,
                                  private val network: AppNetworkManager) {

    suspend fun loadUsefulLink(): Result<List<UsefulLink>> {
        // This generic message is kept unless the failure is a connectivity exception.
        var errorMessage = ISApp.appContext.getString(R.string.useful_links_error_loading)
        return try {
            requestLoadUsefulLink()
        } catch (t: Exception) {
            Timber.w(t)
            // Timeouts, refused connections and unresolved hosts get the not-connected message
            // instead.
            if (t is SocketTimeoutException || t is ConnectException || t is UnknownHostException) {
                errorMessage = GlobalContext.get().get<Context>()
                    .getString(com.calberio.sdk.R.string.error_network_not_connected)
            }
            Result.Error(NetworkCallException(errorMessage, t))
        }
    }

    private suspend fun requestLoadUsefulLink(): Result<List<UsefulLink>> {
        // Links are requested for the id of the current network.
        val rep = service.getUsefulLinks(network.id)
        return if (rep.isSuccessful) {
            // A successful reply with a null body yields an empty list, not an error.
            val body = rep.body()?.map {
                it.toUsefulLink()
            }.orEmpty()
            Result.Success(body)
        } else {

            // A failed HTTP reply is returned rather than thrown, so the catch above and its
            // network message never apply to it.
            Result.Error(
                IOException("Error getting useful links ${rep.code()} ${rep.message()}")
            )
        }
    }
}
