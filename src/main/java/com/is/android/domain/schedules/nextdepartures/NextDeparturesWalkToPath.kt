package com.`is`.android.domain.schedules.nextdepartures

/**
 * Walking path to or from the stop area; shape is an encoded polyline.
 */
data class NextDeparturesWalkToPath(
    val shape: String? = null
)
