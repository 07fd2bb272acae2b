package com.calberio.sdk.data.commons

import com.calberio.sdk.managers.network.ISApiError

/**
 * A value with its loading status. On error, data holds what was available before the failure.
 */
data class Resource<out T>(
    @JvmField val status: Status,
    @JvmField val data: T?,
    @JvmField val error: ISApiError?
) {

    val message: String?
        get() = error?.message

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(error: ISApiError?, data: T?): Resource<T> = Resource(Status.ERROR, data, error)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
