package com.`is`.android.views.disruptions.states.model

/**
 * A title row of a disruption board, e.g. the name of a mode above its lines.
 */
data class DisruptionsStatesSectionAdapterItem(val title: String) : DisruptionsStatesAdapterInterface
