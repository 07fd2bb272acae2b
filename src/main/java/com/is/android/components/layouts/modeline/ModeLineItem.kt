package com.`is`.android.components.layouts.modeline

import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.network.location.line.Line

/**
 * One item of a [ModesLinesFlowLayout]: the icon of line, else text, else the icon of mode.
 */
data class ModeLineItem(
    val mode: Modes?,
    val line: Line?,
    val text: String?
)
