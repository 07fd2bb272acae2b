/*
 * Registers the four favorites view models with Koin; each gets the Android Application plus one
 * dependency that Koin resolves from other loaded modules.
 */
package com.`is`.android.views.favorites.koin

import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationCreateActivityViewModel
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationsFragmentViewModel
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationsListFragmentViewModel
import com.`is`.android.views.favorites.favoritelines.viewmodel.FavoriteLinesListFragmentViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * This module must be loaded into Koin before any of these view models is requested.
 */
val favoriteViewsModule = module {
    viewModel {
        FavoriteDestinationCreateActivityViewModel(
            application = androidApplication(),
            sdkTagManager = get()
        )
    }

    viewModel {
        FavoriteDestinationsFragmentViewModel(
            application = androidApplication(),
            sdkTagManager = get()
        )
    }

    viewModel {
        // These arguments are positional, so reordering this constructor's first two parameters
        // would break this call but not the named calls around it.
        FavoriteDestinationsListFragmentViewModel(
            androidApplication(),
            get()
        )
    }

    viewModel {
        FavoriteLinesListFragmentViewModel(
            application = androidApplication(),
            sdkTagManager = get()
        )
    }
}
