/*
 * Koin definition that builds a CheckDataUseCase by resolving its single constructor dependency
 * from the requesting scope and ignoring any parameters.
 */
package com.`is`.android.views

import com.`is`.android.domain.usecases.CheckDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckDataUseCaseFactory : Function2<Scope, ParametersHolder, CheckDataUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): CheckDataUseCase {
        return CheckDataUseCase(
            scope.get()
        )
    }
}
