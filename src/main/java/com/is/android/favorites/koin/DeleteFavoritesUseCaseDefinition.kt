/*
 * Supplies Koin with a factory that builds the default delete-favorites use case on top of the
 * favorites database resolved from the calling scope.
 */
package com.`is`.android.favorites.koin

import com.calberio.feature.interop.favorites.DeleteFavoritesUseCase
import com.`is`.android.favorites.repository.DefaultDeleteFavoritesUseCase
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteFavoritesUseCaseDefinition :
    (Scope, DefinitionParameters) -> DeleteFavoritesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteFavoritesUseCase {
        // The database comes from the scope, so FavoritesDatabase must be registered in the same
        // Koin graph.
        return DefaultDeleteFavoritesUseCase(
            scope.get<FavoritesDatabase>()
        )
    }
}
