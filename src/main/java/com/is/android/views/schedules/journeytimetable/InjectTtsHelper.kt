/*
 * Resolves the TTSHelper from Koin's root scope on each call, with the optional qualifier and
 * parameters; whether the same instance comes back depends on its Koin definition.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.content.ComponentCallbacks
import com.`is`.android.helper.TTSHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectTtsHelper(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<TTSHelper> {
    override fun invoke(): TTSHelper {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
    }
}
