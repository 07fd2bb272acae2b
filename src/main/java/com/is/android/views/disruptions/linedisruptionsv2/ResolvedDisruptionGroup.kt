package com.`is`.android.views.disruptions.linedisruptionsv2

import com.calberio.model.core.data.transport.Disruption

/**
 * Disruptions shown under one title (empty for an untitled group).
 */
data class ResolvedDisruptionGroup(
    val title: String,
    val disruptions: List<Disruption>
)
