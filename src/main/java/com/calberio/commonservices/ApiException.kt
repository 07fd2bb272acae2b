package com.calberio.commonservices

/**
 * A failed services call, carrying its status.
 */
open class ApiException(open val status: Status) : Exception(status.statusCode.toString()) {

    val statusCode: Int
        get() = status.statusCode
}
