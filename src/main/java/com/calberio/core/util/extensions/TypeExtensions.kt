package com.calberio.core.util.extensions

/**
 * Extension to cast implicitly.
 */
fun <Y> Any?.maybeAs(): Y? {
    // Y is erased, so a wrong type passes here and fails later where it is used.
    return try {
        @Suppress("UNCHECKED_CAST")
        this as? Y
    } catch (e: Exception) {
        null
    }
}
