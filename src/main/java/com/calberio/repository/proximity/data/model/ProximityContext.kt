package com.calberio.repository.proximity.data.model

/**
 * The screen a proximity search is made for; the server picks the kinds of places to return by
 * it.
 */
enum class ProximityContext {
    HOME,
    PROXIMITY_HOME,
}
