/*
 * Immutable value holding a plan's URL and label, with optional metadata fields defaulting to
 * null.
 */
package com.calberio.feature.transport.networkplans.domain

data class Plan(
    val url: String,
    val label: String,
    val lastModifiedAt: Long? = null,
    val sizeInMb: Double? = null,
    val savedFileName: String? = null,
    val parentCode: Int? = null
)
