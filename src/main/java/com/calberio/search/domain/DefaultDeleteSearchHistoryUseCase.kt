package com.calberio.search.domain

import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.repository.searchplace.data.PlaceRepository

/**
 * Forgets every recent place stored on the device.
 */
class DefaultDeleteSearchHistoryUseCase(
    private val placeRepository: PlaceRepository,
) : DeleteSearchHistoryUseCase {
    override suspend fun invoke() = placeRepository.deleteLocalHistory()
}
