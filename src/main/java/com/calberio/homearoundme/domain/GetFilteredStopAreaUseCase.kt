package com.calberio.homearoundme.domain

import android.content.SharedPreferences
import com.calberio.core.util.location.FusedLocationClient
import com.`is`.android.data.proximity.ProximityRepository
import com.`is`.android.domain.aroundme.Proximity

/**
 * The stop areas around the user, each once and nearest first. Accessibility details are asked
 * for when the user chose to see every accessibility.
 */
class GetFilteredStopAreaUseCase(
    private val proximityRepository: ProximityRepository,
    private val locationClient: FusedLocationClient,
    private val preferences: SharedPreferences
) {

    suspend operator fun invoke(): List<Proximity> {
        val position = locationClient.getLastPositionInBoundsOrNetworkPosition()
        val showAccessibility = preferences.getBoolean(PREF_DISPLAY_ALL_ACCESSIBILITIES, false)
        return proximityRepository.getProximities(showAccessibility, position)
            .filter { it.stopArea != null }
            .distinctBy { it.stopArea.id }
            .sortedBy { it.distance ?: Int.MAX_VALUE }
    }

    companion object {
        private const val PREF_DISPLAY_ALL_ACCESSIBILITIES = "pref_display_all_accessibilities"
    }
}
