package com.calberio.maps.model

/**
 * A polyline drawn on the map; changes apply to the drawn line at once.
 */
interface Polyline {
    val id: String
    var tag: Any?
    var isGeodesic: Boolean
    var points: List<LatLng>
    var width: Float
    var jointType: Int
    var color: Int
    var isClickable: Boolean
    var isVisible: Boolean
    var zIndex: Float

    fun remove()
}
