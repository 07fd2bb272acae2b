/*
 * Function object that resolves GetAuthenticatedUserUseCase from the component's Koin container on
 * every call, passing the stored qualifier and parameter supplier through unchanged.
 */
package com.`is`.android.views

import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GetAuthenticatedUserUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetAuthenticatedUserUseCase {
    /**
     * Nothing is cached here, so repeated calls repeat the lookup.
     */
    override operator fun invoke(): GetAuthenticatedUserUseCase =
        component.getKoin().get<GetAuthenticatedUserUseCase>(qualifier, parameters)
}
