package com.`is`.android.views.disruptions.states.model

import com.`is`.android.domain.disruptions.LinesDisruption

/**
 * One disruption of the board, with the lines it affects.
 */
data class DisruptionsStatesBusDisruptionAdapterItem(val disruption: LinesDisruption) : DisruptionsStatesAdapterInterface
