/*
 * Adapts a library LocationCallback into a Play services callback that rebuilds each Google result
 * as a LocationResult of wrapped AndroidLocation objects.
 */
package com.calberio.location.google.model

import android.location.Location
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.LocationCallback
import com.calberio.location.model.LocationResult

internal fun LocationCallback.toGoogle() = object : com.google.android.gms.location.LocationCallback() {
    override fun onLocationResult(locationResult: com.google.android.gms.location.LocationResult?) {
        onLocationResult(
            LocationResult().apply {
                // A null result yields an empty locations list rather than skipping the callback.
                locations = (locationResult?.locations ?: emptyList<Location>())
                    .map { location -> AndroidLocation.wrap(location) }
            }
        )
    }
}
