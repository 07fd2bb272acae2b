/*
 * Koin definition that builds a CoreActionRepository from one dependency resolved by type from the
 * scope.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.data.action.CoreActionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CoreActionRepositoryDefinition : (Scope, DefinitionParameters) -> CoreActionRepository {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): CoreActionRepository {
        return CoreActionRepository(
            scope.get()
        )
    }

}
