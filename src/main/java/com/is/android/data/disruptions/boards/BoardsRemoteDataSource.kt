/*
 * Fetches disruption boards for the current network from InstantCoreService and wraps each HTTP
 * outcome in a Result. Each public suspend loader delegates to a private request function inside a
 * try/catch. The request reads network.id, calls the matching endpoint, and turns a 2xx reply into
 * Result.Success and any other status into Result.Error carrying the status code and error body.
 * Exceptions thrown during the call are logged and turned into a Result.Error wrapping a
 * NetworkCallException. Timeouts, refused connections and unknown hosts get a localized "not
 * connected" message; every other exception gets a fixed English text.
 */
package com.`is`.android.data.disruptions.boards

import android.content.Context
import android.content.SharedPreferences

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.LinesDisruptionsResponse
import com.`is`.android.domain.LinesWithDisruptionsResponse
import com.`is`.android.domain.SubNetworksLinesDisruptionsRawResponse
import com.`is`.android.domain.itOrEmpty
import com.`is`.android.sharedextensions.toInt

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.koin.core.context.GlobalContext

/**
 * Keeps no mutable state of its own. network.id is read at each request rather than captured here,
 * and prefs is read only by the lines-board request.
 */
class BoardsRemoteDataSource(
    private val service: InstantCoreService,
    private val network: AppNetworkManager,
    private val prefs: SharedPreferences
) {

    /**
     * The caller never sees an exception from the request; both thrown failures and HTTP error
     * statuses come back as Result.Error.
     */
    suspend fun loadBoardDisruptions(): Result<LinesDisruptionsResponse> {
        return try {
            requestLoadBoardDisruptions()
        } catch (t: Exception) {
            val errorMsg = "Error loading board line disruptions"
            Timber.w(t)
            // Only these three exception types count as connectivity failures. Any other
            // Exception, such as an IOException from reading the error body, falls to the generic
            // errorMsg branch.
            if (t is SocketTimeoutException || t is ConnectException || t is UnknownHostException) {
                // The Context is looked up in Koin's global container inside the catch block
                // instead of being injected, so this branch needs Koin to be started.
                val application: Context = GlobalContext.get().get()
                Result.Error(NetworkCallException(application.getString(R.string.error_network_not_connected), t))
            } else {
                Result.Error(NetworkCallException(errorMsg, t))
            }
        }
    }

    private suspend fun requestLoadBoardDisruptions(): Result<LinesDisruptionsResponse> {
        return service.getDisruptionsBoard(network.id)
            .let { response ->
                if (response.isSuccessful) {
                    // A successful status always yields Success here; the nullable body is handed
                    // to itOrEmpty instead of being null-checked in this function.
                    Result.Success(data = response.body().itOrEmpty())
                } else {
                    // Error statuses do not throw. For example, a 503 becomes Result.Error with
                    // code 503, an IOException naming the code and message, and the raw error
                    // body, or null when there is none.
                    Result.Error(
                        exception = IOException("Error loading board line disruptions ${response.code()} ${response.message()}"),
                        code = response.code(),
                        body = response.errorBody()?.string()
                    )
                }
            }
    }

    /**
     * Uses the same exception-to-Result mapping as loadBoardDisruptions, for the sub-network board
     * endpoint.
     */
    suspend fun loadBoardsSubnetworksDisruptions(): Result<SubNetworksLinesDisruptionsRawResponse> {
        return try {
            requestLoadBoardsSubnetworksDisruptions()
        } catch (t: Exception) {
            val errorMsg = "Error loading board line disruptions"
            Timber.w(t)
            if (t is SocketTimeoutException || t is ConnectException  || t is UnknownHostException) {
                val application: Context = GlobalContext.get().get()
                Result.Error(NetworkCallException(application.getString(R.string.error_network_not_connected), t))
            } else {
                Result.Error(NetworkCallException(errorMsg, t))
            }
        }
    }

    private suspend fun requestLoadBoardsSubnetworksDisruptions(): Result<SubNetworksLinesDisruptionsRawResponse> {
        return service.getDisruptionsBoardsSubnetworks(network.id)
            .let { response ->
                if (response.isSuccessful) {
                    Result.Success(data = response.body().itOrEmpty())
                } else {
                    Result.Error(
                        exception = IOException("Error loading board line disruptions ${response.code()} ${response.message()}"),
                        code = response.code(),
                        body = response.errorBody()?.string(),
                    )
                }
            }
    }

    /**
     * disruptionsOnly is forwarded unchanged to the endpoint as an Int; its meaning is set by the
     * service.
     */
    suspend fun loadBoardsLinesDisruptions(disruptionsOnly: Int): Result<LinesWithDisruptionsResponse> {
        return try {
            requestLoadBoardsLinesDisruptions(disruptionsOnly)
        } catch (t: Exception) {
            val errorMsg = "Error loading board line disruptions"
            Timber.w(t)
            if (t is SocketTimeoutException || t is ConnectException || t is UnknownHostException) {
                val application: Context = GlobalContext.get().get()
                Result.Error(NetworkCallException(application.getString(R.string.error_network_not_connected), t))
            } else {
                Result.Error(NetworkCallException(errorMsg, t))
            }
        }
    }

    private suspend fun requestLoadBoardsLinesDisruptions(disruptionsOnly: Int): Result<LinesWithDisruptionsResponse> {
        // The school-lines preference defaults to false when unset and is converted with toInt
        // before being sent as a query value.
        val returnSchoolLines = prefs.getBoolean("pref_school_lines_general", false).toInt()
        return service.getDisruptionsBoardsLines(network.id, disruptionsOnly, returnSchoolLines)
            .let { response ->
                if (response.isSuccessful) {
                    // A successful reply with no body becomes Success wrapping a
                    // default-constructed LinesWithDisruptionsResponse, not an error.
                    response.body()?.let { Result.Success(it) } ?: Result.Success(LinesWithDisruptionsResponse())
                } else {
                    Result.Error(
                        exception = IOException("Error loading board line disruptions ${response.code()} ${response.message()}"),
                        code = response.code(),
                        body = response.errorBody()?.string()
                    )
                }
            }
    }

    /**
     * linesIdsParams may be null and is passed through as is; the service call decides how a null
     * list is sent.
     */
    suspend fun loadFavoritesLinesDisruptions(linesIdsParams: String?): Result<LineTimeSortedLinesDisruptionsResponse> {
        return try {
            requestFavoritesLinesDisruptions(linesIdsParams)
        } catch (t: Exception) {
            val errorMsg = "Error loading board line disruptions"
            Timber.w(t)
            if (t is SocketTimeoutException || t is ConnectException || t is UnknownHostException) {
                val application: Context = GlobalContext.get().get()
                Result.Error(NetworkCallException(application.getString(R.string.error_network_not_connected), t))
            } else {
                Result.Error(NetworkCallException(errorMsg, t))
            }
        }
    }

    private suspend fun requestFavoritesLinesDisruptions(linesIdsParams: String?): Result<LineTimeSortedLinesDisruptionsResponse> {
        return service.getSpecificDisruptions(network.id, linesIdsParams)
            .let { response ->
                if (response.isSuccessful) {
                    // As with the lines board, an absent body on a 2xx reply yields Success with a
                    // default-constructed LineTimeSortedLinesDisruptionsResponse.
                    response.body()?.let { Result.Success(it) } ?: Result.Success(LineTimeSortedLinesDisruptionsResponse())
                } else {
                    Result.Error(
                        exception = IOException("Error loading board line disruptions ${response.code()} ${response.message()}"),
                        code = response.code(),
                        body = response.errorBody()?.string()
                    )
                }
            }
    }

}
