/*
 * Answers which network and modes the app runs with. Each call reads Parameters with the
 * application context instead of caching, so a change of configured network shows at once.
 */
package com.`is`.android.domain.network

import com.`is`.android.ISApp
import com.`is`.android.Parameters

/**
 * Network-specific behaviour, decided from the network the app is configured for.
 */
object NetworkIds {

    const val STIF = 100
    const val VIANAVIGO = 101
    const val BOOGI_PARIS = 102

    private val currentNetwork: Int
        get() = Parameters.getNetwork(ISApp.appContext)

    fun isStif(): Boolean = currentNetwork == STIF

    fun isVianavigo(): Boolean = currentNetwork == VIANAVIGO

    fun isBoogiParis(): Boolean = currentNetwork == BOOGI_PARIS

    fun isRideSharing(): Boolean = Parameters.isRidesharingMode(ISApp.appContext)

    fun hasLoginFeature(): Boolean = Parameters.hasLoginFeature(ISApp.appContext)
}
