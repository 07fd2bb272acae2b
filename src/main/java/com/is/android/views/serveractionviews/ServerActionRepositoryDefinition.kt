/*
 * Koin definition that builds a ServerActionRepository from a tag manager and the MAAS, core and
 * ride-sharing repositories, each resolved from the scope.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.data.action.ServerActionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ServerActionRepositoryDefinition : (Scope, DefinitionParameters) -> ServerActionRepository {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): ServerActionRepository {
        // Named arguments bind each resolved value to its parameter regardless of constructor
        // order.
        return ServerActionRepository(
            tagManager = scope.get(),
            maasRepository = scope.get(),
            coreRepository = scope.get(),
            rideSharingRepository = scope.get()
        )
    }
}
