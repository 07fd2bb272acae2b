/*
 * Start-flow hooks whose defaults allow any device and return null from each tryShowing step, so
 * an implementer must supply only initializeDefaultPreferences.
 */
package com.`is`.android.views

import com.ncapdevi.fragnav.NavigationFragment

interface StartFlowDelegate {

    fun initializeDefaultPreferences()
    fun isDeviceAllowed(): Boolean = true

    fun tryShowingConfiguration(): NavigationFragment? = null

    /**
     * This is the only suspending step, so it must be called from a coroutine.
     */
    suspend fun tryShowingAuthenticationScreen(): NavigationFragment? = null

    fun tryShowingSubNetworkSelection(): NavigationFragment? = null

    fun tryShowingCitySelection(): NavigationFragment? = null

    fun tryShowingMaasProCode(): NavigationFragment? = null

    fun tryShowingOnBoarding(): NavigationFragment? = null
}
