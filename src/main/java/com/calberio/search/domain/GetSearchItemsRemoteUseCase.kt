package com.calberio.search.domain

import android.content.res.Resources
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchItem

/**
 * Searches the places matching the text on the server. The local places already shown come
 * first, then a header and the server results, the ones inside the network's area first.
 */
class GetSearchItemsRemoteUseCase(
    private val placeRepository: PlaceRepository,
    private val resources: Resources,
    private val networkManager: AppNetworkManager,
) {
    suspend operator fun invoke(defaultPlaces: List<SearchItem>, searchText: String): Result<List<SearchItem>> =
        placeRepository.getPlaces(searchText, resources.getInteger(R.integer.search_places_limit)).map { places ->
            val bounds = networkManager.network.bounds
            val serverItems = places
                .sortedByDescending { bounds.contains(it.latLng) }
                .map { it.toSearchItem(SearchItem.Place.Context.Server) }
            defaultPlaces + SearchItem.Header(resources.getString(R.string.search_results_header)) + serverItems
        }
}
