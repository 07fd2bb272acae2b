package com.calberio.maps.google

import android.content.Context
import com.google.android.gms.maps.MapsInitializer
import com.calberio.maps.DefaultMapsInitializer

/**
 * Initializes the Google Maps SDK, so its factories (icons, camera updates) can be used before a
 * map is shown.
 */
internal class GoogleMapsInitializer : DefaultMapsInitializer {
    override fun initialize(context: Context) {
        MapsInitializer.initialize(context)
    }
}
