package com.calberio.repository.core.data.transport.networkplans

/**
 * Represents a plan providing map information for a transport network.
 */
data class PlanEntity(
    val id: Int,
    val label: String,
    val link: String,
    val lastModifiedAt: Long? = null,
    val sizeInMb: Double? = null,
    val source: String? = null,
    val categoryLabel: String? = null,
    val categoryCode: Int? = null,
    val lastSavedTimestamp: Long? = null,
)
