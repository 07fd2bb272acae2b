/*
 * Registers the favorites database, remote data source, repository and Retrofit service once each;
 * the delete use case is rebuilt on every request.
 */
package com.`is`.android.favorites.koin

import org.koin.dsl.module

val favoriteModule = module {
    single { FavoriteDatabaseDefinition(this, it) }
    single { FavoriteRemoteDataSourceDefinition(this, it) }
    single { FavoriteRepositoryDefinition(this, it) }
    single { FavoritesServiceDefinition(this, it) }

    factory { DeleteFavoritesUseCaseDefinition(this, it) }
}
