/*
 * Rebuilds a Play services LocationResult by unwrapping each location, so every entry must be an
 * AndroidLocation or the cast throws.
 */
package com.calberio.location.google.model

import com.google.android.gms.location.LocationResult as GoogleLocationResult
import com.calberio.location.model.AndroidLocation
import com.calberio.location.model.LocationResult

internal fun LocationResult.toGoogle(): GoogleLocationResult = GoogleLocationResult
    .create(locations.map { location -> AndroidLocation.unwrap(location) })
