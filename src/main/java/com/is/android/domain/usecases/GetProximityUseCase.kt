package com.`is`.android.domain.usecases

import com.calberio.maps.model.LatLng
import com.`is`.android.data.proximity.ProximityRepository
import com.`is`.android.domain.aroundme.Proximity

/**
 * The stop areas around a position, nearest first; empty when they could not be loaded.
 * displayForDisabled asks for the accessibility of each stop area.
 */
class GetProximityUseCase(private val repository: ProximityRepository) {

    suspend operator fun invoke(displayForDisabled: Boolean, position: LatLng): List<Proximity> =
        repository.getProximities(displayForDisabled, position)
}
