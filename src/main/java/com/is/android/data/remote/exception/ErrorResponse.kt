package com.`is`.android.data.remote.exception

/**
 * Error body of the legacy services: a code, such as "PHONE_NOT_VALIDATED", or an error name,
 * and a message to show.
 */
data class ErrorResponse(
    val code: String?,
    val error: String?,
    val message: String?
)
