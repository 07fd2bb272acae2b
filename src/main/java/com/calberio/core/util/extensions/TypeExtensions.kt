package com.calberio.core.util.extensions

/**
 * Extension to cast implicitly.
 */
inline fun <reified Y> Any?.maybeAs(): Y? {
    // Y is reified, so an object of another type gives null.
    return try {
        @Suppress("UNCHECKED_CAST")
        this as? Y
    } catch (e: Exception) {
        null
    }
}
