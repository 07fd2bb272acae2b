/*
 * Function object that resolves AppNetworkManagerImpl from the component's Koin container on every
 * call, passing the stored qualifier and parameter supplier through unchanged.
 */
package com.`is`.android.views

import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppNetworkManagerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppNetworkManagerImpl {
    /**
     * Nothing is cached here, so whether callers share one instance depends on the Koin
     * definition.
     */
    override operator fun invoke(): AppNetworkManagerImpl =
        component.getKoin().get<AppNetworkManagerImpl>(qualifier, parameters)
}
