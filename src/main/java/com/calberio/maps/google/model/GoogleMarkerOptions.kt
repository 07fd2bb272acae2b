package com.calberio.maps.google.model

import com.google.android.gms.maps.model.MarkerOptions
import com.calberio.maps.google.ext.toGoogle

/**
 * A marker without a position is placed at 0,0, as the Google builder does by default; a missing
 * icon keeps the default marker.
 */
internal fun com.calberio.maps.model.MarkerOptions.toGoogle(): MarkerOptions = MarkerOptions().also { result ->
    position?.let { result.position(it.toGoogle()) }
    icon?.let { result.icon(GoogleBitmapDescriptorFactory.toGoogle(it)) }
    title?.let(result::title)
    result.anchor(anchorU, anchorV)
    zIndex?.let(result::zIndex)
}
