/*
 * Collects location usability events; each usable one enables the map's my-location layer and
 * animates the camera to the user.
 */
package com.calberio.homearoundme.ui.home

import kotlinx.coroutines.flow.collect

internal suspend fun HomeFragment.collectLocationUsability() {
    locationUsability.collect { isUsable ->
        if (isUsable.peekContent()) {
            // If the map is not available yet, only the animation call runs.
            mapViewModel.map?.run {
                isMyLocationEnabled = true
            }
            mapViewModel.animateToUserPosition()
        }
    }
}
