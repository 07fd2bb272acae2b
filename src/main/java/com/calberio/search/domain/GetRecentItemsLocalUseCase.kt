/*
 * Reads the recent places from the repository and, through Result.map, turns each into a place row
 * tagged with the Recent context.
 */
package com.calberio.search.domain

import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchItem

/**
 * The recent places, most recent first.
 */
class GetRecentItemsLocalUseCase(private val placeRepository: PlaceRepository) {
    /**
     * List.map keeps the order the repository returns.
     */
    suspend operator fun invoke(): Result<List<SearchItem.Place>> =
        placeRepository.getRecentPlaceItems().map { places ->
            places.map { it.toSearchItem(SearchItem.Place.Context.Recent) }
        }
}
