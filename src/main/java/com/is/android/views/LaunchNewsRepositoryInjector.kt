/*
 * Function object that resolves LaunchNewsRepository from the component's Koin container on every
 * call, forwarding the stored qualifier and parameter supplier unchanged.
 */
package com.`is`.android.views

import com.`is`.android.data.launchnews.LaunchNewsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LaunchNewsRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> LaunchNewsRepository {
    /**
     * No caching happens here, so each call performs a fresh lookup.
     */
    override operator fun invoke(): LaunchNewsRepository =
        component.getKoin().get<LaunchNewsRepository>(qualifier, parameters)
}
