package com.calberio.repository.proximity.data.model

import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * The zoom ranges, in percent, where markers of a type are drawn small and drawn full.
 */
data class ClusterLevel(
    val type: ProximityFilters.Type,
    val smallRange: Pair<Int, Int>,
    val fullRange: Pair<Int, Int>,
)
