/*
 * Drives bike guidance for a journey and shows its state to the UI through three LiveData streams:
 * a (status, journey) pair, the latest navigation progress, and the itinerary's polylines.
 * loadBikeGuidanceItinerary searches a bike itinerary from the journey's endpoints, times, profile
 * and criterion, then either resumes a navigation already running between those endpoints or marks
 * guidance ready. startNavigation and stopNavigation start and stop the navigation manager and
 * attach or detach an observer that forwards location fixes to it. The manager reports back
 * through two listener objects that are registered at construction and removed in onCleared.
 * exportJourneyGpx writes the navigation points, with the journey's walking legs around them, to a
 * GPX file.
 */
package com.`is`.android.views.guiding

import android.app.Application
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.location.model.Location
import com.calberio.maps.model.LatLng
import com.`is`.android.Parameters
import com.`is`.android.components.view.ParcelableArrayListLatLng
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.trip.results.step.WalkStep
import com.`is`.android.geovelo.data.itinerary.ItineraryRepository
import com.`is`.android.geovelo.data.itinerary.model.ItineraryParams.BikeProfile
import com.`is`.android.geovelo.domain.BikeGuidingSearchItineraryUseCase
import com.`is`.android.geovelo.domain.BikeNavigationProgress
import com.`is`.android.geovelo.domain.NavigationDeepLink
import com.`is`.android.geovelo.domain.NavigationLifecycleListener
import com.`is`.android.geovelo.domain.NavigationManagerWrapper
import com.`is`.android.geovelo.domain.NavigationProgressListener
import com.`is`.android.helper.DeepLinkingHelper
import com.`is`.android.tools.MapTools
import com.`is`.android.tools.Tools
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.guiding.gpx.GpxHelper
import com.`is`.android.views.guiding.model.NavigationStatus
import com.`is`.android.views.guiding.model.geoveloBikeType
import com.`is`.android.views.guiding.model.getFromToPairs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

class BikeGuidingViewModel(
        application: Application,
        private val navManager: NavigationManagerWrapper,
        private val searchBikeItinerary: BikeGuidingSearchItineraryUseCase,
        private val bikeItineraryRepository: ItineraryRepository,
        private val fusedLocationClient: FusedLocationClient,
        private val prefs: SharedPreferences
) : AndroidViewModel(application) {

    /**
     * Journey currently guided; set only when a search returns a non-blank id, cleared by reset,
     * and sent with every status value.
     */
    private var guidingJourney: GuidingJourney? = null

    /**
     * True only after a non-blank itinerary id was applied; the GPX menu item also needs the bike
     * guiding parameter.
     */
    private var shouldShowGpxExport = false

    /**
     * Latest itinerary search coroutine, kept so onCleared can cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Turns manager lifecycle callbacks into status values. It reads guidingStatus only when
     * called, so being declared above that property is fine.
     */
    private val bikeNavLifecycleListener = object : NavigationLifecycleListener {
        override fun onNavigationStarted(journeyId: String) {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.STARTED, guidingJourney)
        }

        override fun onNavigationReachedDestination(journeyId: String) {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.FINISHED, guidingJourney)
        }

        override fun onNavigationReachedWaypoint(pointId: String) {}

        override fun onNavigationPaused() {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.PAUSED, guidingJourney)
        }

        override fun onNavigationResumed() {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.IN_PROGRESS, guidingJourney)
        }

        // Progress is cleared so the UI stops showing figures from the stopped ride.
        override fun onNavigationStopped() {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.STOPPED, guidingJourney)
            (bikeNavigationProgress as MutableLiveData).value = null
        }
    }
    /**
     * Typed as read-only LiveData but created as MutableLiveData; the class casts it back to set
     * values, so outside callers can only observe it.
     */
    val guidingStatus: LiveData<Pair<NavigationStatus, GuidingJourney?>> = MutableLiveData()

    val bikeNavigationProgress: LiveData<BikeNavigationProgress> = MutableLiveData()

    private val bikeNavProgressListener = object : NavigationProgressListener {

        // Each update also sets IN_PROGRESS, which is how an OFF_TRACK status returns to in
        // progress at the next update.
        override fun onNavigationProgressChanged(navigationProgress: BikeNavigationProgress) {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.IN_PROGRESS, guidingJourney)
            (bikeNavigationProgress as MutableLiveData).value = navigationProgress
        }

        // Progress is set to null here, so observers get null even though the declared type is
        // non-null.
        override fun onNavigationOffTrack() {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.OFF_TRACK, guidingJourney)
            (bikeNavigationProgress as MutableLiveData).value = null
        }
    }

    val itineraryPoints: LiveData<List<ParcelableArrayListLatLng>> = MutableLiveData()

    /**
     * Registered with observeForever, so it keeps forwarding fixes until removeObserver runs in
     * stopNavigation or onCleared.
     */
    private val locationUpdateObserver = Observer<Location> { location ->
        navManager.updateLocation(location)
    }

    /**
     * Runs after the property initializers above, so both listener objects exist when they are
     * passed in; placed above them, it would pass listeners that are not yet built.
     */
    init {
        navManager.init(bikeNavLifecycleListener, bikeNavProgressListener)
    }

    fun onSentToBackground() {
        navManager.onSentToBackground()
    }

    fun onBroughtToForeground() {
        navManager.onBroughtToForeground()
    }

    /**
     * Detaches the forever observer and unregisters both listeners, so the manager stops calling
     * into a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        searchJob?.cancel()
        fusedLocationClient.getLocationLiveData(false)
                .removeObserver(locationUpdateObserver)
        navManager.clearListeners(bikeNavLifecycleListener, bikeNavProgressListener)
    }

    private fun getDeepLinkUri(): Uri {
        val deepLinkQueryParams = mapOf<String, Any>("featureName" to "journeyRoadmapGuidance")
        return DeepLinkingHelper.buildDeepLinkUri(deepLinkQueryParams)
    }

    /**
     * Applies a search result. A non-blank id makes the journey current: matching navigation is
     * resumed; otherwise any other navigation is stopped and the status goes STOPPED, then READY.
     * A blank id such as "  " marks guidance UNAVAILABLE and stops navigation only if it matches
     * this journey.
     */
    private fun updateCurrentItinerary(itineraryId: String, guidingJourney: GuidingJourney) {
        val originalJourney = guidingJourney.journey
        if (itineraryId.isNotBlank()) {
            shouldShowGpxExport = true
            this@BikeGuidingViewModel.guidingJourney = guidingJourney
            if (isGuidanceInProgress(originalJourney)) {
                (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.IN_PROGRESS, guidingJourney)
                fusedLocationClient.getLocationLiveData(true)
                        .observeForever(locationUpdateObserver)
                // Replays the manager's latest progress through the listener so the screen gets
                // figures without waiting for the next callback.
                navManager.getCurrentNavigationProgress()?.let { bikeNavProgressListener.onNavigationProgressChanged(it) }
            } else {
                (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.STOPPED, guidingJourney)
                // Active observers see STOPPED and then READY, since setValue dispatches each
                // value before returning.
                navManager.stop()
                (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.READY, guidingJourney)
            }
        } else {
            (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.UNAVAILABLE, guidingJourney)
            shouldShowGpxExport = false
            if (isGuidanceInProgress(originalJourney)) {
                navManager.stop()
            }
        }
    }

    /**
     * A null journey counts as not in progress; otherwise the manager compares its running
     * navigation with the journey's start and end pairs.
     */
    fun isGuidanceInProgress(journey: Journey?): Boolean {
        if (journey == null) {
            return false
        }
        val fromToPairs = journey.getFromToPairs()
        val (startPair, endPair) = fromToPairs
        return navManager.isInProgress(startPair, endPair)
    }

    fun isGuidanceInBikeSection(): Boolean {
        return navManager.isInBikeSection()
    }

    /**
     * guidingJourney is sent as it is, so it is null if no itinerary was applied yet.
     */
    fun startNavigation() {
        navManager.start(NavigationDeepLink(getDeepLinkUri(), guidingJourney))
        fusedLocationClient.getLocationLiveData(true)
                .observeForever(locationUpdateObserver)
    }

    fun stopNavigation() {
        navManager.stop()
        fusedLocationClient.getLocationLiveData(false)
                .removeObserver(locationUpdateObserver)
    }

    fun reset() {
        shouldShowGpxExport = false
        guidingJourney = null
        (guidingStatus as MutableLiveData).value = Pair(NavigationStatus.UNAVAILABLE, guidingJourney)
    }

    /**
     * Points are published even when the search returns null or empty; the status is then left as
     * it was.
     */
    fun loadBikeGuidanceItinerary(guidingJourney: GuidingJourney) {
        val journey = guidingJourney.journey
        val fromToPairs = journey.getFromToPairs()
        val (startPair, endPair) = fromToPairs
        // Runs on Main so the setValue calls are legal. Being in GlobalScope, it is cancelled
        // through its job in onCleared.
        searchJob = GlobalScope.launch(Dispatchers.Main) {
            // Times are the journey's real start and arrival, parsed as ISO 8601.
            val itineraryId: String? = searchBikeItinerary.invoke(
                    endTime = DateTools.parseISO8601Date(journey.arrivaldatetime),
                    startTime = DateTools.parseISO8601Date(journey.realstartdatetime),
                    startPoint = startPair,
                    endPoint = endPair,
                    guidingProfile = this@BikeGuidingViewModel.getBikeProfile(),
                    bikeType =  journey.geoveloBikeType(),
                    geoveloCriterion = getGeoveloCriterion(journey.criterion)
            )
            if (itineraryId != null && itineraryId.isNotEmpty()) {
                updateCurrentItinerary(itineraryId, guidingJourney)
            }
            (itineraryPoints as MutableLiveData).value = bikeItineraryRepository.getItineraryPoints().map {
                // Each repository polyline of (latitude, longitude) pairs becomes one list of
                // LatLng.
                ParcelableArrayListLatLng().apply { addAll(it.map { LatLng(it.first, it.second) }) }
            }
        }
    }

    /**
     * "BIKE_SAFER" gives "SAFER"; any unlisted value, such as "CLASSIC", gives "RECOMMENDED".
     */
    private fun getGeoveloCriterion(criterion: String): String {
        return when (criterion) {
            "BIKE_FASTER" -> "FASTER"
            "BIKE_SAFER" -> "SAFER"
            else -> "RECOMMENDED"
        }
    }

    /**
     * An unset preference reads as "0", giving BEGINNER; "2" gives EXPERT, and an unknown value
     * such as "5" falls back to MEDIAN.
     */
    private fun getBikeProfile(): BikeProfile {
        return when (prefs.getString("pref_bike_speed", "0")) {
            "0" -> BikeProfile.BEGINNER
            "1" -> BikeProfile.MEDIAN
            "2" -> BikeProfile.EXPERT
            else -> BikeProfile.MEDIAN
        }
    }

    fun shouldShowGpxExportMenuItem(): Boolean {
        return Parameters.hasBikeGuiding(getApplication()) && shouldShowGpxExport
    }

    /**
     * Nothing is written when the manager has no points; with a null journey only the bike points
     * are written, in "GPX_null_null_bike.gpx".
     */
    fun exportJourneyGpx(journey: Journey?) {
        // For ends named "Gare" and "Parc" this is "Gare_Parc_bike", used as the GPX name and in
        // the file name.
        val date = "${journey?.from?.displayName}_${journey?.to?.displayName}_bike"
        val bikeNavPoints = navManager.getItineraryPoints()
        bikeNavPoints?.let { points ->
            journey?.let {
                // The walking sections before and after the bike ride are added around the bike itinerary
                val firstWalkStep = journey.steps?.firstOrNull { it is WalkStep }
                        ?.takeIf { it === journey.steps?.firstOrNull() || it !== journey.steps?.lastOrNull { s -> s is WalkStep } }
                // Steps [walk, bike] give first=walk, last=null; steps [bike, walk] give
                // first=null, last=walk, because the first takeIf drops a lone walk that does not
                // open the journey.
                val lastWalkStep = journey.steps?.lastOrNull { it is WalkStep }?.takeIf { it !== firstWalkStep }
                // Each decoded shape is reversed by foldRight, the shape lists are joined in
                // reverse order, and reversed() restores the order: shapes [a1,a2] and [b1,b2]
                // give [a2,a1] and [b2,b1], then [b2,b1,a2,a1], then [a1,a2,b1,b2]. A step without
                // routeProjection gives an empty list.
                val journeyFirstWalkPoints = firstWalkStep?.run {
                    this.routeProjection
                            ?.map { shape ->
                                MapTools.decode(shape).foldRight(mutableListOf<Pair<Double, Double>>()) { latLng, acc ->
                                    acc.add(Pair(latLng.latitude, latLng.longitude))
                                    acc
                                }
                            }
                            ?.foldRight(mutableListOf<Pair<Double, Double>>()) { shapePoints, acc ->
                                acc.addAll(shapePoints)
                                acc
                            }
                            ?.reversed()
                } ?: emptyList<Pair<Double, Double>>()
                // The first walk is put before the bike points and the last walk after them. A
                // single walk step is used only on the side where it lies.
                points.addAll(0, journeyFirstWalkPoints)
                val journeyLastWalkPoints = lastWalkStep?.run {
                    this.routeProjection
                            ?.map { shape ->
                                MapTools.decode(shape).foldRight(mutableListOf<Pair<Double, Double>>()) { latLng, acc ->
                                    acc.add(Pair(latLng.latitude, latLng.longitude))
                                    acc
                                }
                            }
                            ?.foldRight(mutableListOf<Pair<Double, Double>>()) { shapePoints, acc ->
                                acc.addAll(shapePoints)
                                acc
                            }
                            ?.reversed()
                } ?: emptyList<Pair<Double, Double>>()
                // Appended after the bike points, so the track ends at the journey's destination.
                points.addAll(journeyLastWalkPoints)
            }
            val gpxStringContent = GpxHelper.getPointsGpxAsString(
                    date,
                    points)
            // Slashes in display names become underscores so they do not act as path separators.
            val fileName = "GPX_${date.replace('/', '_')}.gpx"
            val gpxFile = File(getApplication<Application>().getExternalFilesDir(null), fileName)
            try {
                if (!gpxFile.exists()) {
                    gpxFile.createNewFile()
                }
                // outputStream truncates an existing file, so a repeated export replaces it; use
                // closes the writer, flushing it, even if write throws.
                gpxFile.outputStream().bufferedWriter().use {
                    it.write(gpxStringContent)
                }
                Tools.toast(getApplication<Application>(), "File saved in:${gpxFile.absolutePath}")
            } catch (e: IOException) {
                // Only IOException is caught; failures in both file creation and writing end in
                // this toast.
                Tools.toast(getApplication<Application>(), "File could not be saved")
            }
        }
    }
}
