package com.calberio.search.domain

import com.calberio.log.Timber
import com.calberio.model.search.data.toSearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.search.data.place.model.SearchItem

/**
 * Stores the given places again in the recent places, each replacing the stored place of the same
 * id. Items that are not places are skipped, as are places that cannot be stored.
 */
class UpdateLocalPlaceUseCase(private val placeRepository: PlaceRepository) {
    operator fun invoke(items: List<SearchItem>) {
        items.filterIsInstance<SearchItem.Place>().forEach { item ->
            try {
                placeRepository.addItem(item.poi.copy(id = item.id).toSearchPlace())
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }
}
