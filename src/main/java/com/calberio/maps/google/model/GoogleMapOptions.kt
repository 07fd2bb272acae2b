package com.calberio.maps.google.model

import com.google.android.gms.maps.GoogleMapOptions
import com.calberio.maps.MapOptions

/**
 * Null fields are skipped, so the map keeps its own defaults for them.
 */
internal fun MapOptions.toGoogle(): GoogleMapOptions = GoogleMapOptions().also { result ->
    camera?.let { result.camera(it.toGoogle()) }
    mapType?.let(result::mapType)
    liteMode?.let(result::liteMode)
}
