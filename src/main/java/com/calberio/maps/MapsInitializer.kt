package com.calberio.maps

import android.app.Activity

import org.koin.android.ext.android.getKoin

/**
 * Utility to Initialize map.
 */
object MapsInitializer {

    /**
     * Initializes the maps library through the [DefaultMapsInitializer] provided by Koin.
     */
    fun initialize(activity: Activity) {
        // Koin's get throws if no DefaultMapsInitializer definition is registered.
        activity.getKoin().get<DefaultMapsInitializer>().initialize(activity)
    }
}
