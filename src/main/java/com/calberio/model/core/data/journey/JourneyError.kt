package com.calberio.model.core.data.journey

/** Why the server found no journey for a group or a request. */
data class JourneyError(
    val type: String,
    val code: String,
    val message: String,
)
