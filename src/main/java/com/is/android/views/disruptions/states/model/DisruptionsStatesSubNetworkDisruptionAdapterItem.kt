package com.`is`.android.views.disruptions.states.model

import com.`is`.android.domain.network.SubNetwork
import com.`is`.android.domain.network.location.line.Line

/**
 * A sub-network with its disrupted lines; a click opens their disruptions.
 */
data class DisruptionsStatesSubNetworkDisruptionAdapterItem(
    val subNetwork: SubNetwork,
    val disruptedLines: List<Line>,
    val disruptionsCount: Int
) : DisruptionsStatesAdapterInterface
