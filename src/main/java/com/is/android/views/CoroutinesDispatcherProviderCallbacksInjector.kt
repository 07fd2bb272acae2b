/*
 * Defers getting a CoroutinesDispatcherProvider from the component's Koin container until the
 * function is invoked, passing the qualifier and the parameter supplier it was given.
 */
package com.`is`.android.views

import android.content.ComponentCallbacks
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CoroutinesDispatcherProviderCallbacksInjector (
    private val callbacks: ComponentCallbacks,private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : Function0<CoroutinesDispatcherProvider>{
    override fun invoke(): CoroutinesDispatcherProvider {
        // Every call asks Koin again, so whether calls share one instance depends on how the
        // provider is declared in Koin.
        return callbacks.getKoin().get(CoroutinesDispatcherProvider::class, qualifier, parameters )
    }
}
