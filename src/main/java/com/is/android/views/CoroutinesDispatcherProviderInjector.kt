/*
 * Function object that resolves CoroutinesDispatcherProvider from the component's Koin container
 * on every call, passing the stored qualifier and parameter supplier through unchanged.
 */
package com.`is`.android.views

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CoroutinesDispatcherProviderInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CoroutinesDispatcherProvider {

    /**
     * Nothing is cached here, so repeated calls repeat the lookup.
     */
    override operator fun invoke(): CoroutinesDispatcherProvider =
        component.getKoin().get<CoroutinesDispatcherProvider>(qualifier, parameters)

}
