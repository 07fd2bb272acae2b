package com.calberio.maps.model

/**
 * A circle drawn on the map; changes apply to the drawn circle at once.
 */
interface Circle {
    val id: String
    var tag: Any?
    var center: LatLng
    var fillColor: Int
    var strokeColor: Int
    var strokeWidth: Float
    var radius: Double
    var isVisible: Boolean
    var zIndex: Float

    fun remove()
}
