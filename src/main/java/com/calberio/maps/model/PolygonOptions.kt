package com.calberio.maps.model

/**
 * Settings of a polygon to add. Fields left null keep the map implementation's defaults.
 */
class PolygonOptions {
    val points: MutableList<LatLng> = mutableListOf()
    var strokeWidth: Float? = null
    var strokeColor: Int? = null
    var fillColor: Int? = null
    var isClickable: Boolean? = null

    /**
     * Appends the vertices, in order, to the outline.
     */
    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }

    fun strokeWidth(strokeWidth: Float) = apply { this.strokeWidth = strokeWidth }

    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }

    fun fillColor(fillColor: Int) = apply { this.fillColor = fillColor }

    fun clickable(clickable: Boolean) = apply { this.isClickable = clickable }
}
