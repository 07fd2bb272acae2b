/*
 * Builds Google SDK circle options from the app's model options. Only the fields the model holds
 * as non-null are set, so the rest keep the SDK defaults.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.CircleOptions
import com.calberio.maps.google.ext.toGoogle

fun com.calberio.maps.model.CircleOptions.toGoogle(): CircleOptions {
    return CircleOptions().apply {
        // The center is converted to an SDK LatLng here. The stroke pattern below is converted
        // item by item and is always set.
        this@toGoogle.center?.let { center(it.toGoogle()) }
        this@toGoogle.radius?.let { radius(it) }
        this@toGoogle.strokeWidth?.let { strokeWidth(it) }
        this@toGoogle.strokeColor?.let { strokeColor(it) }
        this@toGoogle.fillColor?.let { fillColor(it) }
        this@toGoogle.zIndex?.let { zIndex(it) }
        this@toGoogle.isVisible?.let { visible(it) }
        this@toGoogle.isClickable?.let { clickable(it) }
        // An empty pattern is passed as null
        strokePattern(this@toGoogle.strokePattern.map { it.toGoogle() }.takeIf { it.isNotEmpty() })
    }
}
