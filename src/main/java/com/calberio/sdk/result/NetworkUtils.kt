/*
 * Helpers that run API calls and unwrap Retrofit responses. safeApiCall runs a call and turns any
 * thrown Exception into a Result.Error holding a NetworkCallException. That exception's message
 * comes from a string resource, fetched through the Context held by Koin's global context. The
 * other extensions return the body, a fallback value or a Result.
 */
package com.calberio.sdk.result

import android.content.Context
import androidx.annotation.StringRes
import com.calberio.log.Timber
import com.calberio.sdk.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.koin.core.context.GlobalContext
import retrofit2.Response

inline fun <reified T : Any> safeApiCall(
    call: () -> Result<T>,
    @StringRes errorMessageResource: Int
): Result<T> {
    // Koin must be started with a Context registered, or this lookup throws.
    val errorMessage = GlobalContext.get().get<Context>().getString(errorMessageResource)
    return safeApiCall(call = call, errorMessage = errorMessage)
}

inline fun <reified T : Any> safeApiCall(
    call: () -> Result<T>,
    errorMessage: String
): Result<T> {
    return try {
        call()
    } catch (e: Exception) {
        Timber.w(e)
        // A timeout, a refused connection or an unknown host maps to the shared not-connected
        // message, and any other exception uses the caller's message.
        Result.Error(
            NetworkCallException(
                when (e) {
                    is SocketTimeoutException,
                    is ConnectException,
                    is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                    else -> errorMessage
                }, e
            )
        )
    }
}

inline fun <reified T : Any> Response<T>.getOrElse(block: (Response<T>) -> T): T {
    return when {
        // A successful response with a null body also falls back to block.
        isSuccessful -> body() ?: block(this)
        else -> block(this)
    }
}

fun <T : Any> Response<T>.getAsResult(): Result<T> {
    return when {
        isSuccessful -> body()?.let { Result.Success(it) } ?: Result.Error(this)
        else -> Result.Error(this)
    }
}

fun <T : Any> Response<T>.getOrNull(): T? = when {
    isSuccessful -> body()
    else -> null
}
