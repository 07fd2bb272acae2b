package com.`is`.android.views.thematicmap.model

/**
 * A map area in EPSG:4326 degrees.
 */
data class BoundingBox(
    val minLongitude: Double,
    val minLatitude: Double,
    val maxLongitude: Double,
    val maxLatitude: Double
)
