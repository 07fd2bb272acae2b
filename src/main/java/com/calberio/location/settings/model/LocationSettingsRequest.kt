/*
 * Holds the location requests and flags for a settings check, made directly or through Builder,
 * which gathers requests in the order they are added.
 */
package com.calberio.location.settings.model

import com.calberio.location.model.LocationRequest

data class LocationSettingsRequest(
    val locationRequests: List<LocationRequest> = emptyList(),
    val alwaysShow: Boolean = false,
    val needBle: Boolean = false
) {
    data class Builder (
        internal var locationRequest: MutableList<LocationRequest> = mutableListOf(),
        internal var alwaysShow: Boolean = false
    ) {
        fun addLocationRequest(locationRequest: LocationRequest) { this.locationRequest.add(locationRequest) }
        fun addAllLocationRequest(locationRequests: List<LocationRequest>) { this.locationRequest.addAll(locationRequests) }
        fun setAlwaysShow(alwaysShow: Boolean) { this.alwaysShow = alwaysShow }
        /**
         * toList copies the gathered requests, so requests added to the Builder later do not
         * change one already built; duplicates stay as added.
         */
        fun build() = LocationSettingsRequest(locationRequest.toList(), alwaysShow)
    }
}
