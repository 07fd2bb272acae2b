/*
 * Koin definition that builds a FavoriteNextDepartureRepository from the global Contents instance
 * and the AppNetworkManager resolved from the requesting scope; the definition parameters are
 * ignored.
 */
package com.`is`.android.views.schedules.favoritesv2

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Contents
import com.`is`.android.data.schedules.favorites.FavoriteNextDepartureRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal data object FavoriteNextDepartureRepositoryFactory : Function2<Scope, DefinitionParameters, FavoriteNextDepartureRepository> {

    /**
     * If no AppNetworkManager definition can be resolved from the scope, Koin throws here and the
     * repository is not created.
     */
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): FavoriteNextDepartureRepository = FavoriteNextDepartureRepository(
        contents = Contents.get(),
        appNetworkManager = scope.get<AppNetworkManager>()
    )

}
