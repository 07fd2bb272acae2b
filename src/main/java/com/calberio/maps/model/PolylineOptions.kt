package com.calberio.maps.model

/**
 * Settings of a polyline to add. Fields left null keep the map implementation's defaults.
 */
class PolylineOptions {
    val points: MutableList<LatLng> = mutableListOf()
    var pattern: List<PatternItem> = emptyList()
    var width: Float? = null
    var color: Int? = null
    var zIndex: Float? = null
    var isVisible: Boolean? = null
    var isGeodesic: Boolean? = null
    var isClickable: Boolean? = null
    var jointType: Int? = null
    var startCap: Cap? = null
    var endCap: Cap? = null

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }

    fun width(width: Float) = apply { this.width = width }

    fun color(color: Int) = apply { this.color = color }
}
