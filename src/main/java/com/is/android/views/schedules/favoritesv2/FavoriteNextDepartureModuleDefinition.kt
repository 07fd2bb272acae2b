/*
 * Registers FavoriteNextDepartureRepository as a Koin singleton in the given module, built once by
 * FavoriteNextDepartureRepositoryFactory and then shared.
 */
package com.`is`.android.views.schedules.favoritesv2

import com.`is`.android.data.schedules.favorites.FavoriteNextDepartureRepository
import org.koin.core.module.Module

internal data object FavoriteNextDepartureModuleDefinition : Function1<Module, Unit> {

    override fun invoke(moduleDeclaration: Module) {
        moduleDeclaration.single<FavoriteNextDepartureRepository>(
            definition = FavoriteNextDepartureRepositoryFactory,
        )
    }
}
