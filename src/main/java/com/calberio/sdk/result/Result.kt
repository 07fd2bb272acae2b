/*
 * Models an outcome as Success with data, or as Error with an exception plus an optional code,
 * body, type and raw text. toString prints only the data or the exception.
 */
package com.calberio.sdk.result

import java.io.IOException
import retrofit2.Response

sealed class Result<out T : Any?> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(
        val exception: Throwable,
        val code: Int? = null,
        val body: String? = null,
        val type: String? = null,
        val full: String? = null
    ) :
        Result<Nothing>() {

        /**
         * Builds an error from the response without reading its error body, so code and body stay
         * null.
         */
        constructor(response: Response<*>) : this(
            IOException("Error getting ${response.javaClass.simpleName} ${response.code()} ${response.message()}")
        )

        val localizedMessage: String?
            get() {
                // Prefers "code : body" when both are set, so 404 and "Not found" give "404 : Not
                // found". Otherwise it falls back to body, then to the exception's messages.
                return if (code != null && body != null) "${code} : ${body}"
                   else body ?: exception.localizedMessage ?: exception.message ?: exception.toString()
            }
    }

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[error=$exception]"
    }

    companion object {
        fun <T: Any> success(data: T): Result<T> = Result.Success(data)
        fun <T: Any> error(
            exception:Throwable,
            code: Int? = null,
            body: String? = null,
            type: String? = null
        ): Result<T> = Result.Error(exception, code, body, type)
    }
}
