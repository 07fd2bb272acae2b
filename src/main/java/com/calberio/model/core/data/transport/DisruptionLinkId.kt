package com.calberio.model.core.data.transport

/** Only the id of a disruption, as kept in the active disruptions cache. */
data class DisruptionLinkId(
    val id: String,
)
