package com.`is`.android.views.disruptions.states.model

/**
 * The title above the sub-networks of the board.
 */
data class DisruptionsStatesSubNetworkSectionAdapterItem(val title: String) : DisruptionsStatesAdapterInterface
