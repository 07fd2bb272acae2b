package com.calberio.maps

import android.content.Context

/**
 * Prepares the map implementation before any map is shown; bound in Koin by the implementation's
 * module and reached through [MapsInitializer].
 */
interface DefaultMapsInitializer {
    fun initialize(context: Context)
}
