/*
 * Turns a Retrofit response into a Result. Successful responses with a body become Success, and
 * everything else goes through parseError, which decodes the error body with Gson into ErrorBody.
 */
package com.calberio.sdk.result

import com.google.gson.Gson
import java.io.IOException
import retrofit2.Response

/**
 * A 2xx response whose body is null is also treated as an error.
 */
fun <T : Any> Response<T>.parse(): Result<T> =
    if (isSuccessful) body()?.let { Result.Success(it) } ?: parseError() else parseError()

fun <T> Response<T>.parseError(exception: Exception = IOException()): Result.Error {
    try {
        val errorBody = errorBody()
        if (errorBody != null ){
            // Calling string() consumes the body, so it can only be read once here.
            val errorBodyString = errorBody.string()
            val errorBodyObject = Gson().fromJson(errorBodyString, ErrorBody::class.java)
            return if (errorBodyObject == null) {
                Result.Error(IOException(message()), code(), message(), "NO_CONTENT")
            } else {
                Result.Error(
                    exception = exception,
                    code = errorBodyObject.status ?: code(),  // falls back to the HTTP status code
                    body = errorBodyObject.message,
                    type = errorBodyObject.error ?: errorBodyObject.code,
                    full = errorBodyObject.toString()
                )
            }
        }else{
            return Result.Error(IOException(message()), code(), message(), "EMPTY_BODY")
        }
    }catch (e: Throwable){
        // Any failure while reading or parsing, such as malformed JSON, gives a generic error
        // tagged EXCEPTION_CATCH instead of throwing.
        return Result.Error(IOException(message()), code(), message(), "EXCEPTION_CATCH")
    }
}
