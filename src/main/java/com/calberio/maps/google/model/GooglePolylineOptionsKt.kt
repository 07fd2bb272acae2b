/*
 * Builds an SDK PolylineOptions from the library's options, copying only the values that are set
 * so the rest keep their SDK defaults.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.PolylineOptions
import com.calberio.maps.google.ext.toGoogle

internal fun com.calberio.maps.model.PolylineOptions.toGoogle(): PolylineOptions = PolylineOptions().also { result ->
    if (points.isNotEmpty()) result.addAll(points.toGoogle())
    // Unlike the other fields, pattern is always passed, and an empty list is sent as null.
    result.pattern(pattern.map { it.toGoogle() }.takeIf { it.isNotEmpty() })
    width?.let(result::width)
    color?.let(result::color)
    zIndex?.let(result::zIndex)
    isVisible?.let(result::visible)
    isGeodesic?.let(result::geodesic)
    isClickable?.let(result::clickable)
    jointType?.let(result::jointType)
    startCap?.let { result.startCap(it.toGoogle()) }
    endCap?.let { result.endCap(it.toGoogle()) }
}
