/*
 * Records tracking for one search item id by delegating to the place repository and returning its
 * Result unchanged.
 */
package com.calberio.search.domain

import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.result.Result

class TrackSearchItemsUseCase(private val placeRepository: PlaceRepository) {

    suspend operator fun invoke(itemId : String) : Result<Unit> {
       return placeRepository.track(itemId)
    }
}
