package com.`is`.android.data.remote

import android.content.Context
import com.calberio.log.Timber
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parseError
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.context.GlobalContext
import retrofit2.Response

/**
 * Runs a service call and gives its outcome as a Result, never a throw save cancellation: a non-2xx response as its
 * parsed error body, a failed call as a NetworkCallException, whose message is the not-connected
 * text when the server could not be reached and errorMessage otherwise. A successful response
 * without a body gives emptyBody, or an error when there is none.
 */
internal suspend fun <T : Any> requestResult(
    errorMessage: String,
    emptyBody: T? = null,
    call: suspend () -> Response<T>
): Result<T> = try {
    val response = call()
    if (response.isSuccessful) {
        (response.body() ?: emptyBody)?.let { Result.Success(it) }
            ?: Result.Error(IOException("$errorMessage: empty response ${response.code()}"), response.code())
    } else {
        response.parseError(IOException("$errorMessage ${response.code()} ${response.message()}"))
    }
} catch (t: Exception) {
    if (t is CancellationException) throw t
    Timber.w(t)
    val message = if (t is SocketTimeoutException || t is ConnectException || t is UnknownHostException) {
        GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
    } else {
        errorMessage
    }
    Result.Error(NetworkCallException(message, t))
}
