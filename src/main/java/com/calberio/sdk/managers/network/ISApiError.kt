package com.calberio.sdk.managers.network

/**
 * An error answered by the server: HTTP code, error code and message.
 */
class ISApiError(
    val code: Int,
    val errorCode: String?,
    val message: String?
)
