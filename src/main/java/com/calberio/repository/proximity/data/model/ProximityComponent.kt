package com.calberio.repository.proximity.data.model

/**
 * What a proximity search around a position found, nearest first, and the shapes to draw with it.
 */
data class ProximityComponent(
    val proximities: List<Proximity>,
    val shapes: List<Shape>,
)
