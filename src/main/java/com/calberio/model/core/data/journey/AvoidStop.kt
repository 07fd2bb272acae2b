package com.calberio.model.core.data.journey

/** A stop the user asked trip searches to avoid. */
data class AvoidStop(
    val id: String,
    val name: String,
)
