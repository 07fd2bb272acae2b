/*
 * Callbacks telling the screens when bike guidance starts, passes a waypoint, arrives, pauses,
 * resumes or stops.
 */
package com.`is`.android.geovelo.domain

interface NavigationLifecycleListener {
    fun onNavigationStarted(journeyId: String)
    fun onNavigationReachedWaypoint(pointId: String)
    fun onNavigationReachedDestination(journeyId: String)
    fun onNavigationPaused()
    fun onNavigationResumed()
    fun onNavigationStopped()
}
