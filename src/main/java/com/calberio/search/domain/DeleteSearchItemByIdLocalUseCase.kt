package com.calberio.search.domain

import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.result.Result

/**
 * Removes a place from the recent places.
 */
class DeleteSearchItemByIdLocalUseCase(private val placeRepository: PlaceRepository) {
    operator fun invoke(placeId: String): Result<Unit> = placeRepository.deleteSearchItemById(placeId)
}
