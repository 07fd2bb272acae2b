/*
 * Looks up a FusedLocationClient in the Koin root scope, reached through the owner's Koin
 * instance.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.content.ComponentCallbacks
import com.calberio.core.util.location.FusedLocationClient
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class FusedLocationClientLazy(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : Function0<FusedLocationClient> {
    override fun invoke(): FusedLocationClient = 
    with(owner.getKoin()) {
      // Each call does a new lookup. Whether the same client comes back depends on how
      // FusedLocationClient is defined in Koin.
      scopeRegistry.rootScope.get(FusedLocationClient::class, qualifier, parameters)
    }
}
