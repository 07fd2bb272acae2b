/*
 * Binds the destination editing contract interface to its default implementation.
 */
package com.`is`.android.views.favorites.koin

import com.calberio.feature.interop.favorites.EditFavoritesDestinationContract
import com.`is`.android.views.favorites.favoritedestinations.DefaultEditFavoriteDestinationContract
import org.koin.dsl.module

val legacyFavoritesModule = module {
    // Factory scope creates a new instance on every lookup.
    factory<EditFavoritesDestinationContract> { DefaultEditFavoriteDestinationContract() }
}
