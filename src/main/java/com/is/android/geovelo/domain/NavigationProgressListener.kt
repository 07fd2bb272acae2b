/*
 * Callbacks for the rider's progress along the itinerary, and for leaving it.
 */
package com.`is`.android.geovelo.domain

interface NavigationProgressListener {
    fun onNavigationProgressChanged(navigationProgress: BikeNavigationProgress)
    fun onNavigationOffTrack()
}
