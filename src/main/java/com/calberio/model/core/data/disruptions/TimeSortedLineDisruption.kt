/*
 * Groups one non-null line with the disruptions listed as current for it.
 */
package com.calberio.model.core.data.disruptions

import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Line

/**
 * As a data class, equality compares the line and the disruption list contents.
 */
data class TimeSortedLineDisruption(
    val line: Line,
    val currentDisruptions: List<Disruption>,
)
