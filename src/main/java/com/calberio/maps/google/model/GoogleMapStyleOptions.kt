/*
 * Converts the app's map style into the Google one by its style string.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.MapStyleOptions

internal fun com.calberio.maps.model.MapStyleOptions.toGoogle(): MapStyleOptions = MapStyleOptions(styleString)
