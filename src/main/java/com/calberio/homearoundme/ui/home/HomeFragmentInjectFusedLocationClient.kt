/*
 * Resolves a FusedLocationClient from the root scope of the Koin instance reached through the
 * given ComponentCallbacks, using the optional qualifier and parameters.
 */
package com.calberio.homearoundme.ui.home

import android.content.ComponentCallbacks
import com.calberio.core.util.location.FusedLocationClient
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class HomeFragmentInjectFusedLocationClient(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FusedLocationClient {
    /**
     * Lookup happens on each invoke, not at construction, and Koin throws if no matching
     * definition is registered.
     */
    override fun invoke(): FusedLocationClient =
        callbacks.getKoin().scopeRegistry.rootScope.get<FusedLocationClient>(qualifier, parameters)
}
