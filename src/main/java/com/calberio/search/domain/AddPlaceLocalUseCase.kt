package com.calberio.search.domain

import com.calberio.repository.searchplace.data.PlaceRepository

/**
 * Keeps a place of the last server search among the recent places.
 */
class AddPlaceLocalUseCase(private val placeRepository: PlaceRepository) {
    operator fun invoke(placeId: String) = placeRepository.addSearchItem(placeId)
}
