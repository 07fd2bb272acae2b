package com.`is`.android.data.disruptions.boards

import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface

/**
 * The rows of a disruption board, for the current and the future disruptions.
 */
data class BoardsDisruptions(
    val currents: List<DisruptionsStatesAdapterInterface> = emptyList(),
    val futures: List<DisruptionsStatesAdapterInterface> = emptyList()
)
