/*
 * Looks up a TTSHelper in the Koin root scope, reached through the owner's Koin instance.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.content.ComponentCallbacks
import com.`is`.android.helper.TTSHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class TTSHelperLazy(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : Function0<TTSHelper> {
  override fun invoke(): TTSHelper = 
  with(owner.getKoin()) {
    // Each call does a new lookup. Whether instances are shared depends on the TTSHelper Koin
    // definition.
    scopeRegistry.rootScope.get(TTSHelper::class, qualifier, parameters)
  }
}
