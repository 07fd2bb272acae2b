package com.calberio.sdk.data.commons

/**
 * Thrown or returned when a call succeeded but brought no data.
 */
class NoDataException(message: String? = null) : Exception(message)
