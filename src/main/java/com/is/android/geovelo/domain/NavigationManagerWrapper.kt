package com.`is`.android.geovelo.domain

import com.calberio.location.model.Location
import com.`is`.android.geovelo.data.itinerary.ItineraryRepository
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Guides the rider along the current bike itinerary: each position is placed on the itinerary to
 * tell the progress, leaving the itinerary or reaching its end. While the app is in the background
 * the guidance goes on but the listeners (the screens) are only told when it comes back.
 */
class NavigationManagerWrapper(private val itineraryRepository: ItineraryRepository) {

    private enum class State { STOPPED, IN_PROGRESS, PAUSED }

    private val lifecycleListeners = mutableSetOf<NavigationLifecycleListener>()
    private val progressListeners = mutableSetOf<NavigationProgressListener>()

    private var state = State.STOPPED
    private var itineraryId: String? = null
    private var start: Pair<Double, Double>? = null
    private var end: Pair<Double, Double>? = null
    private var route: List<Pair<Double, Double>> = emptyList()

    /**
     * Distance along the route of the end of each section but the last, and how many are reached.
     */
    private var waypoints: List<Double> = emptyList()
    private var reachedWaypoints = 0
    private var progress: BikeNavigationProgress? = null
    private var offTrack = false
    private var inBackground = false

    /**
     * Where the guidance notification leads, kept while the guidance runs.
     */
    var deepLink: NavigationDeepLink? = null
        private set

    fun init(lifecycleListener: NavigationLifecycleListener, progressListener: NavigationProgressListener) {
        lifecycleListeners.add(lifecycleListener)
        progressListeners.add(progressListener)
    }

    fun clearListeners(lifecycleListener: NavigationLifecycleListener, progressListener: NavigationProgressListener) {
        lifecycleListeners.remove(lifecycleListener)
        progressListeners.remove(progressListener)
    }

    /**
     * Starts guiding along the current itinerary; nothing happens without one.
     */
    fun start(deepLink: NavigationDeepLink) {
        val id = itineraryRepository.currentItineraryId ?: return
        val sections = itineraryRepository.getItineraryPoints()
        val points = sections.flatten()
        if (points.size < 2) return
        this.deepLink = deepLink
        itineraryId = id
        start = itineraryRepository.currentParams?.startPoint
        end = itineraryRepository.currentParams?.endPoint
        route = points
        waypoints = sections.dropLast(1).runningReduce { acc, section -> acc + section }
            .map { reached -> length(reached) }
        reachedWaypoints = 0
        progress = null
        offTrack = false
        state = State.IN_PROGRESS
        lifecycleListeners.toList().forEach { it.onNavigationStarted(id) }
    }

    fun stop() {
        if (state == State.STOPPED) return
        clear()
        lifecycleListeners.toList().forEach { it.onNavigationStopped() }
    }

    fun onSentToBackground() {
        inBackground = true
    }

    /**
     * The screens get the state they missed while in the background.
     */
    fun onBroughtToForeground() {
        inBackground = false
        if (state == State.STOPPED) return
        if (state == State.PAUSED) {
            state = State.IN_PROGRESS
            lifecycleListeners.toList().forEach { it.onNavigationResumed() }
        }
        if (offTrack) {
            progressListeners.toList().forEach { it.onNavigationOffTrack() }
        } else {
            progress?.let { current -> progressListeners.toList().forEach { it.onNavigationProgressChanged(current) } }
        }
    }

    fun updateLocation(location: Location) {
        if (state == State.STOPPED) return
        val position = Pair(location.latitude, location.longitude)
        val projection = project(position)
        if (projection.distanceToRoute > OFF_TRACK_DISTANCE) {
            val wasOffTrack = offTrack
            offTrack = true
            if (inBackground) {
                pause()
            } else if (!wasOffTrack) {
                progressListeners.toList().forEach { it.onNavigationOffTrack() }
            }
            return
        }
        offTrack = false
        val total = length(route)
        val current = BikeNavigationProgress(projection.distanceAlong, (total - projection.distanceAlong).coerceAtLeast(0.0))
        progress = current
        if (state == State.PAUSED && !inBackground) {
            state = State.IN_PROGRESS
            lifecycleListeners.toList().forEach { it.onNavigationResumed() }
        }
        if (!inBackground) {
            progressListeners.toList().forEach { it.onNavigationProgressChanged(current) }
        }
        while (reachedWaypoints < waypoints.size && current.distanceTraveled >= waypoints[reachedWaypoints]) {
            val pointId = reachedWaypoints.toString()
            reachedWaypoints++
            lifecycleListeners.toList().forEach { it.onNavigationReachedWaypoint(pointId) }
        }
        if (current.distanceRemaining <= ARRIVAL_DISTANCE) {
            val id = itineraryId.orEmpty()
            clear()
            lifecycleListeners.toList().forEach { it.onNavigationReachedDestination(id) }
        }
    }

    fun getCurrentNavigationProgress(): BikeNavigationProgress? = progress.takeIf { state != State.STOPPED }

    /**
     * The points of the current itinerary, null when there is none.
     */
    fun getItineraryPoints(): MutableList<Pair<Double, Double>>? =
        itineraryRepository.getItineraryPoints().flatten().takeIf { it.isNotEmpty() }?.toMutableList()

    /**
     * Whether the guidance runs for the journey going from start to end.
     */
    fun isInProgress(start: Pair<Double, Double>, end: Pair<Double, Double>): Boolean =
        state != State.STOPPED && this.start == start && this.end == end

    /**
     * Whether the rider is riding along the itinerary.
     */
    fun isInBikeSection(): Boolean = state == State.IN_PROGRESS && !offTrack && progress != null

    private fun pause() {
        if (state != State.IN_PROGRESS) return
        state = State.PAUSED
    }

    private fun clear() {
        state = State.STOPPED
        itineraryId = null
        start = null
        end = null
        route = emptyList()
        waypoints = emptyList()
        reachedWaypoints = 0
        progress = null
        offTrack = false
        deepLink = null
    }

    private class Projection(val distanceToRoute: Double, val distanceAlong: Double)

    /**
     * The nearest point of the route to position: how far it is and how far along the route.
     */
    private fun project(position: Pair<Double, Double>): Projection {
        var best = Projection(Double.MAX_VALUE, 0.0)
        var along = 0.0
        route.zipWithNext { a, b ->
            val length = distance(a, b)
            // Local flat coordinates in meters around a, good enough over one segment.
            val metersPerLon = METERS_PER_DEGREE * cos(Math.toRadians(a.first))
            val bx = (b.second - a.second) * metersPerLon
            val by = (b.first - a.first) * METERS_PER_DEGREE
            val px = (position.second - a.second) * metersPerLon
            val py = (position.first - a.first) * METERS_PER_DEGREE
            val t = if (length > 0.0) ((px * bx + py * by) / (bx * bx + by * by)).coerceIn(0.0, 1.0) else 0.0
            val dx = px - t * bx
            val dy = py - t * by
            val toRoute = sqrt(dx * dx + dy * dy)
            if (toRoute < best.distanceToRoute) {
                best = Projection(toRoute, along + t * length)
            }
            along += length
        }
        return best
    }

    private fun length(points: List<Pair<Double, Double>>): Double = points.zipWithNext { a, b -> distance(a, b) }.sum()

    private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val results = FloatArray(1)
        android.location.Location.distanceBetween(a.first, a.second, b.first, b.second, results)
        return results[0].toDouble()
    }

    private companion object {
        const val OFF_TRACK_DISTANCE = 50.0
        const val ARRIVAL_DISTANCE = 20.0
        const val METERS_PER_DEGREE = 111_320.0
    }
}
