/*
 * Koin definition that builds a RideSharingActionRepository around a single dependency resolved
 * from the scope.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.data.action.RideSharingActionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RideSharingActionRepositoryDefinition : (Scope, DefinitionParameters) -> RideSharingActionRepository {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): RideSharingActionRepository {
        return RideSharingActionRepository(
            scope.get(),
        )
    }

}
