/*
 * Looks up the SDKTagManager in the Koin root scope, reached through the owner's Koin instance.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.content.ComponentCallbacks
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SDKTagManagerLazy(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : Function0<SDKTagManager> {
  override fun invoke(): SDKTagManager = 
  with(owner.getKoin()) {
    // Each call does a new lookup. Whether the same manager returns depends on its Koin
    // definition.
    scopeRegistry.rootScope.get(SDKTagManager::class, qualifier, parameters)
  }
}
