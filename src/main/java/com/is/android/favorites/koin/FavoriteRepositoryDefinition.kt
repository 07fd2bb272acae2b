/*
 * Gives Koin the object returned by FavoriteRepository.getInstance(); Koin parameters are ignored.
 */
package com.`is`.android.favorites.koin

import com.`is`.android.favorites.repository.FavoriteRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoriteRepositoryDefinition :
    (Scope, DefinitionParameters) -> FavoriteRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoriteRepository {
        return FavoriteRepository.getInstance()
    }
}
