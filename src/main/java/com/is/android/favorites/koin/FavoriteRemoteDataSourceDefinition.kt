/*
 * Builds the remote favorites data source by pairing the Retrofit favorites service with the id
 * taken from the app's network manager.
 */
package com.`is`.android.favorites.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.FavoritesService
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoriteRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> FavoriteRemoteDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoriteRemoteDataSource {
        // The network id is read once, when this singleton is built, and passed in as a
        // constructor argument.
        return FavoriteRemoteDataSource(
            scope.get<FavoritesService>(),
            scope.get<AppNetworkManager>().id,
        )
    }
}
