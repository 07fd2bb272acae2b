/*
 * Function object that resolves NetworkRepository from the component's Koin container on every
 * call, forwarding the stored qualifier and parameter supplier unchanged.
 */
package com.`is`.android.views

import com.calberio.repository.core.data.transport.NetworkRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NetworkRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NetworkRepository {
    /**
     * No caching happens here, so each call performs a fresh lookup.
     */
    override operator fun invoke(): NetworkRepository =
        component.getKoin().get<NetworkRepository>(qualifier, parameters)
}
