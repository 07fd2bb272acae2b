/*
 * Koin definition that builds a GetIfLocalNetworkExistUseCase from one dependency resolved by type
 * in the calling scope.
 */
package com.`is`.android.views

import com.`is`.android.domain.usecases.GetIfLocalNetworkExistUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIfLocalNetworkExistUseCaseFactory : Function2<Scope, ParametersHolder, GetIfLocalNetworkExistUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetIfLocalNetworkExistUseCase {
        // It is registered as a factory, so every request runs this and returns a new instance.
        return GetIfLocalNetworkExistUseCase(
            scope.get()
        )
    }
}
