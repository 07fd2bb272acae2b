package com.calberio.location.model

/**
 * The positions of one update, oldest first.
 */
class LocationResult {
    var locations: List<Location> = emptyList()

    /**
     * The newest position, or null when the update holds none.
     */
    val lastLocation: Location?
        get() = locations.lastOrNull()
}
