/*
 * Converts the app's polygon settings into Google PolygonOptions; null fields and an empty point
 * list are skipped, so the Google defaults stay in place.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.PolygonOptions
import com.calberio.maps.google.ext.toGoogle

internal fun com.calberio.maps.model.PolygonOptions.toGoogle(): PolygonOptions = PolygonOptions().also { result ->
    if (points.isNotEmpty()) result.addAll(points.toGoogle())
    strokeWidth?.let(result::strokeWidth)
    strokeColor?.let(result::strokeColor)
    fillColor?.let(result::fillColor)
    isClickable?.let(result::clickable)
}
