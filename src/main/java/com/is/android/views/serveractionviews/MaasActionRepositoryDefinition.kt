/*
 * Koin definition that builds a MaasActionRepository from four dependencies resolved from the
 * scope.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.data.action.MaasActionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MaasActionRepositoryDefinition : (Scope, DefinitionParameters) -> MaasActionRepository {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): MaasActionRepository {
        return MaasActionRepository(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
        )
    }

}
