package com.`is`.android.views.guiding.geofencing

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.commonservices.ApiException
import com.calberio.commonservices.Status
import com.calberio.location.LocationServices
import com.calberio.sdk.result.Event
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.geovelo.domain.NavigationDeepLink
import com.`is`.android.helper.DeepLinkingHelper
import com.`is`.android.views.guiding.GuidingJourney
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.model.getAllGuidingStops
import com.`is`.android.views.guiding.model.guidingSteps

/**
 * The running guidance of the app: the guided journey, its steps, the step the user is at and
 * the geofences around the stops that move it along.
 */
class GuidingManager(val mainActivityClass: Class<out Activity>) {

    /**
     * A geofencing failure; exception is null when the cause is unknown.
     */
    class GeofenceException(val exception: Exception?)

    private val running = MutableLiveData(false)

    private val _currentStepIndex = MutableLiveData<Int>()
    val currentStepIndex: LiveData<Int>
        get() = _currentStepIndex

    private val _stepEnding = MutableLiveData<Event<Unit>?>()

    /**
     * An event when the user reaches the stop where the journey ends.
     */
    val stepEnding: LiveData<Event<Unit>?>
        get() = _stepEnding

    private val _geofenceException = MutableLiveData<GeofenceException?>()
    val geofenceException: LiveData<GeofenceException?>
        get() = _geofenceException

    var guidingJourney: GuidingJourney? = null
        private set

    lateinit var journey: Journey
        private set

    var guidingSteps: List<GuidingStep> = emptyList()
        private set

    private var geofencesStops: List<Stop> = emptyList()

    /**
     * Where the guidance notification leads: the guidance screen of the main activity.
     */
    val deepLink: NavigationDeepLink
        get() = NavigationDeepLink(
            DeepLinkingHelper.buildDeepLinkUri(mapOf(DEEP_LINK_FEATURE_PARAM to DEEP_LINK_FEATURE_GUIDANCE)),
            guidingJourney
        )

    fun isGuidingRunning(): LiveData<Boolean> = running

    fun hasGeofences(): Boolean = geofencesStops.isNotEmpty()

    fun getGeofencesStops(): List<Stop> = geofencesStops

    /**
     * Prepares the geofences of guidingJourney without registering them, so that a GPX replay of
     * the journey can be checked against them on the map.
     */
    fun initDebugForGPX(context: Context, guidingJourney: GuidingJourney) {
        prepare(guidingJourney)
    }

    /**
     * Starts guiding along guidingJourney from its first step; a guidance already running on the
     * same journey goes on where it is.
     */
    fun startGuiding(context: Context, guidingJourney: GuidingJourney) {
        if (running.value == true && this.guidingJourney?.journey?.uuid == guidingJourney.journey.uuid) return
        prepare(guidingJourney)
        _currentStepIndex.value = 0
        val stops = geofencesStops
        if (stops.isEmpty()) {
            running.value = true
            return
        }
        LocationServices.getGeofencingClient(context)
            .addGeofences(GuidingGeofencingHelper.buildGeofencingRequest(stops), geofencePendingIntent(context))
            .addOnSuccessListener { running.postValue(true) }
            .addOnFailureListener { e ->
                running.postValue(false)
                _geofenceException.postValue(GeofenceException(e))
            }
    }

    fun stopGuiding(context: Context) {
        if (geofencesStops.isNotEmpty()) {
            LocationServices.getGeofencingClient(context).removeGeofences(geofencePendingIntent(context))
        }
        geofencesStops = emptyList()
        guidingSteps = emptyList()
        guidingJourney = null
        _currentStepIndex.value = null
        running.value = false
    }

    fun selectStep(index: Int) {
        if (index in guidingSteps.indices) _currentStepIndex.value = index
    }

    /**
     * Moves the guidance to the first step, from the current one on, that goes through one of the
     * entered stops (a departure only through the stop it leaves from, its ride being the next
     * step); reaching the journey's last stop is told through stepEnding.
     */
    fun onStopsEntered(stopIds: List<String>) {
        if (running.value != true) return
        val current = _currentStepIndex.value ?: 0
        val index = (current until guidingSteps.size).firstOrNull { i ->
            val step = guidingSteps[i]
            val stops = if (step is GuidingStep.PublicTransport.Departure) listOf(step.from) else step.getAllGuidingStops()
            stops.any { it.id in stopIds }
        } ?: return
        _currentStepIndex.postValue(index)
        if (guidingSteps.last().to.id in stopIds) {
            _stepEnding.postValue(Event(Unit))
        }
    }

    /**
     * Leaving the stop the current step ends at starts the next step.
     */
    fun onStopsExited(stopIds: List<String>) {
        if (running.value != true) return
        val current = _currentStepIndex.value ?: return
        val step = guidingSteps.getOrNull(current) ?: return
        if (step.to.id in stopIds && current + 1 < guidingSteps.size) {
            _currentStepIndex.postValue(current + 1)
        }
    }

    fun onGeofenceError(errorCode: Int) {
        _geofenceException.postValue(GeofenceException(ApiException(Status(errorCode))))
    }

    private fun prepare(guidingJourney: GuidingJourney) {
        this.guidingJourney = guidingJourney
        journey = guidingJourney.journey
        guidingSteps = guidingJourney.journey.guidingSteps
        // Each stop once, in journey order
        geofencesStops = guidingSteps.flatMap { it.getAllGuidingStops() }.distinctBy { it.id }
    }

    private fun geofencePendingIntent(context: Context): PendingIntent {
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(
            context, GEOFENCE_REQUEST_CODE,
            Intent(context, GuidingGeofenceReceiver::class.java), flags
        )
    }

    companion object {
        private const val GEOFENCE_REQUEST_CODE = 4242
        private const val DEEP_LINK_FEATURE_PARAM = "featureName"
        private const val DEEP_LINK_FEATURE_GUIDANCE = "journeyRoadmapGuidance"
    }
}
