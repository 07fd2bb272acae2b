package com.calberio.maps.model

/**
 * A polygon drawn on the map.
 */
interface Polygon {
    val id: String
    var tag: Any?

    fun remove()
}
