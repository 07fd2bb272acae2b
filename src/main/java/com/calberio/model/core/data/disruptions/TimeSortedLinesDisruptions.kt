/*
 * Holds per-line disruption groups, a flat disruption list, and an optional timestamp.
 */
package com.calberio.model.core.data.disruptions

import com.calberio.model.core.data.transport.Disruption
import java.util.Date

data class TimeSortedLinesDisruptions (
    val timestamp: Date?,
    val lines: List<TimeSortedLineDisruption>,
    val disruptions: List<Disruption>,
)
