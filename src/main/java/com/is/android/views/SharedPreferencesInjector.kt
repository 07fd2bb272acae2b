/*
 * Resolves SharedPreferences from the Koin container reached through the given component, only
 * when invoked, using the stored qualifier and parameter supplier.
 */
package com.`is`.android.views

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedPreferencesInjector (
    private val callbacks: ComponentCallbacks,private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : Function0<SharedPreferences>{
    /**
     * Koin's get throws if no definition matches the type and qualifier, so a missing binding
     * fails here and not at construction.
     */
    override fun invoke(): SharedPreferences {
        return callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters )
    }
}
