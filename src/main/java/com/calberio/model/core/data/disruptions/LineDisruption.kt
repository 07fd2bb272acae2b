/*
 * Pairs an optional main line and a list of lines with two dates kept as raw strings.
 */
package com.calberio.model.core.data.disruptions

import com.calberio.model.core.data.transport.Line

data class LineDisruption(
    val mainLine: Line?,
    val lines: List<Line>,
    val updateDate: String,
    val startValidity: String,
)
