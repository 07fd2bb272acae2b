package com.`is`.android.views.disruptions.states.model

import com.`is`.android.domain.network.location.line.Line

/**
 * The lines of one mode, shown as icons; those in disruptedLineIds carry a warning.
 */
data class DisruptionsStatesLinesFlowAdapterItem(
    val lines: List<Line>,
    val disruptedLineIds: Set<String>
) : DisruptionsStatesAdapterInterface
