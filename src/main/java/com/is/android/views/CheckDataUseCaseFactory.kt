package com.`is`.android.views

import com.`is`.android.domain.usecases.CheckDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckDataUseCaseFactory : Function2<Scope, DefinitionParameters, CheckDataUseCase> {
    /**
     * A new use case is built per request, with its dependency resolved by type.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): CheckDataUseCase {
        return CheckDataUseCase(
            scope.get()
        )
    }
}
