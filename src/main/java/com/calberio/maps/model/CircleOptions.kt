/*
 * Each setter method stores its value and returns this same instance, so calls can be chained on
 * one object.
 */
package com.calberio.maps.model

/**
 * Settings of a circle to add. Fields left null keep the map implementation's defaults.
 */
class CircleOptions {
    var center: LatLng? = null
    /**
     * In meters.
     */
    var radius: Double? = null
    var strokeWidth: Float? = null
    var strokeColor: Int? = null
    var fillColor: Int? = null
    /**
     * zIndex, visibility and strokePattern have no chained setter and are set directly.
     */
    var zIndex: Float? = null
    var isVisible: Boolean? = null
    var isClickable: Boolean? = null
    /**
     * Unlike the other fields, this starts as an empty list rather than null.
     */
    var strokePattern: List<PatternItem> = emptyList()

    fun center(center: LatLng) = apply { this.center = center }

    fun radius(radius: Double) = apply { this.radius = radius }

    fun strokeWidth(strokeWidth: Float) = apply { this.strokeWidth = strokeWidth }

    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }

    fun fillColor(fillColor: Int) = apply { this.fillColor = fillColor }

    fun clickable(clickable: Boolean) = apply { this.isClickable = clickable }
}
