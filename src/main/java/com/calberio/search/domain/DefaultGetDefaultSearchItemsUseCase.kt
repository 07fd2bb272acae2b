/*
 * Reads favorites and recent places from the repository, or from its cache when cached is true. A
 * read that fails while the other succeeds counts as an empty list, and favorites that
 * toSearchItem cannot convert are dropped. The two lists are joined, favorites first and with
 * duplicates kept, before the filter runs.
 */
package com.calberio.search.domain

import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrNull
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchItem

class DefaultGetDefaultSearchItemsUseCase(
    private val placeRepository: PlaceRepository,
) : GetDefaultSearchItemsUseCase {

    override suspend fun invoke(filter: String?, cached: Boolean): Result<List<SearchItem>> {
        val favorites = if (cached) placeRepository.getCachedFavoriteItems() else placeRepository.getFavoriteItems()
        val recents = if (cached) placeRepository.getCachedRecentPlaceItems() else placeRepository.getRecentPlaceItems()
        // Only when neither source answers is there nothing to offer.
        if (favorites is Result.Error && recents is Result.Error) return favorites

        val favoriteItems = favorites.getOrNull().orEmpty().mapNotNull { it.toSearchItem() }
        val recentItems = recents.getOrNull().orEmpty().map { it.toSearchItem(SearchItem.Place.Context.Recent) }
        return Result.Success((favoriteItems + recentItems).filter { it.matches(filter) })
    }

    /**
     * A null or blank filter keeps everything. Otherwise the trimmed text is matched
     * case-insensitively, so " par " keeps a place named "Paris", and a null city never matches.
     */
    private fun SearchItem.Place.matches(filter: String?): Boolean =
        filter.isNullOrBlank() ||
            name.contains(filter.trim(), ignoreCase = true) ||
            city?.contains(filter.trim(), ignoreCase = true) == true
}
