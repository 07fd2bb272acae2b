package com.calberio.location.settings

import com.calberio.commonservices.Task
import com.calberio.location.settings.model.LocationSettingsRequest

/**
 * Checks that the device settings allow the requested location updates. A failure that the user
 * can fix is a ResolvableApiException.
 */
interface SettingsClient {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<*>
}
