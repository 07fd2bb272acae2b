package com.`is`.android.domain.usecases

import com.calberio.model.core.data.place.Place
import com.calberio.repository.proximity.data.ProximityRepository

/**
 * A place found around the user, by id; null when it is not among the last places found.
 */
class GetProximityPlaceUseCase(private val proximityRepository: ProximityRepository) {

    operator fun invoke(placeItemId: String): Place? = proximityRepository.getProximityPlaceItem(placeItemId)
}
