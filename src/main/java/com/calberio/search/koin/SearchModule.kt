/*
 * Declares Koin dependency definitions for search: searchModule wires the search use cases and
 * SearchViewModel, while three small modules each provide one local place use case. Every use case
 * is a factory, so each injection builds a fresh instance from a placeRepository or favorites
 * manager that these modules do not define themselves. The view model takes three parameters at
 * injection time and resolves its other dependencies by type.
 */
package com.calberio.search.koin

import com.calberio.core.util.Feature
import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.model.core.data.place.Poi
import com.calberio.search.domain.AddPlaceLocalUseCase
import com.calberio.search.domain.AddRecentItemToFavoritesLocalUseCase
import com.calberio.search.domain.DefaultDeleteSearchHistoryUseCase
import com.calberio.search.domain.DefaultGetDefaultSearchItemsUseCase
import com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase
import com.calberio.search.domain.DeleteSearchItemByIdLocalUseCase
import com.calberio.search.domain.GetDefaultSearchItemsUseCase
import com.calberio.search.domain.GetRecentItemsLocalUseCase
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.calberio.search.domain.TrackSearchItemsUseCase
import com.calberio.search.domain.UpdateLocalPlaceUseCase
import com.calberio.search.ui.SearchViewModel
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val searchModule = module {
    // Bound to the interface type, so requests for GetDefaultSearchItemsUseCase receive the
    // Default implementation; without the type argument only the concrete class would resolve.
    factory<GetDefaultSearchItemsUseCase> {
        DefaultGetDefaultSearchItemsUseCase(
            placeRepository = get(),
        )
    }
    factory {
        GetSearchItemsRemoteUseCase(
            placeRepository = get(),
            resources = get(),
            networkManager = get(),
        )
    }
    factory {
        TrackSearchItemsUseCase(
            placeRepository = get(),
        )
    }
    factory {
        AddPlaceLocalUseCase(
            placeRepository = get(),
        )
    }
    // The explicit FavoritesManagerImpl type makes Koin look up the concrete class, so resolution
    // fails if the manager is registered only under an interface.
    factory {
        DeleteFavoritePlaceByIdUseCase(
            favoritesManager = get<FavoritesManagerImpl>(),
            dispatcherProvider = get(),
        )
    }
    factory {
        AddRecentItemToFavoritesLocalUseCase(
            placeRepository = get(),
            resources = get(),
        )
    }
    // Exposed under the interface from the interop package, so callers can request history
    // deletion without naming the Default class.
    factory<DeleteSearchHistoryUseCase> {
        DefaultDeleteSearchHistoryUseCase(
            placeRepository = get(),
        )
    }
    // Parameters: origin poi, destination poi, search mode
    viewModel { (originPoi: Poi, destinationPoi: Poi, searchMode: Feature.Search.SearchMode) ->
        SearchViewModel(
            originPoi = originPoi,
            destinationPoi = destinationPoi,
            searchMode = searchMode,

            defaultPlaces = get(),
            places = get(),
            savePlace = get(),
            deleteFavoritePlace = get(),
            deletePlace = get(),
            saveRecentToFavorite = get(),
            locationClient = get(),
            resources = get(),
            dispatcherProvider = get(),
            track = get(),
        )
    }
}

/**
 * Kept apart from searchModule, so GetRecentItemsLocalUseCase resolves only where this module is
 * loaded; the same holds for the two modules below.
 */
val recentItemsModule = module {
    factory {
        GetRecentItemsLocalUseCase(
            placeRepository = get(),
        )
    }
}

val deleteSearchItemByIdModule = module {
    factory {
        DeleteSearchItemByIdLocalUseCase(
            placeRepository = get(),
        )
    }
}

val updateLocalPlacesModule = module {
    factory {
        UpdateLocalPlaceUseCase(
            placeRepository = get(),
        )
    }
}
