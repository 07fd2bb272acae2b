package com.`is`.android.views.guiding

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.R
import com.`is`.android.helper.TTSHelper
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.guiding.usecase.GetGuidingUseCase
import kotlinx.coroutines.launch

/**
 * State of the guiding screen: the guided journey, the step the user is at, the alerts of the
 * guidance and a new search from where the user stands.
 */
class GuidingViewModel(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: SDKTagManager,
    private val guidingManager: GuidingManager,
    private val ttsHelper: TTSHelper,
    private val getGuidingUseCase: GetGuidingUseCase,
    private val fusedLocationClient: FusedLocationClient,
    private val journeyRepository: JourneyRepository
) : ViewModel() {

    private val _guidingRoadMapArgs = MutableLiveData<GuidingJourney>()
    val guidingRoadMapArgs: LiveData<GuidingJourney>
        get() = _guidingRoadMapArgs

    /**
     * The journey whose step cards must be redrawn.
     */
    val updateStepsAdapter = MutableLiveData<GuidingJourney>()

    val currentStepIndex: LiveData<Int>
        get() = guidingManager.currentStepIndex

    /**
     * Unit each time the current step ends; null once that end was already told.
     */
    val alertStepEnding: LiveData<Unit?> =
        Transformations.map(guidingManager.stepEnding) { it?.getContentIfNotHandled() }

    val notifyGeofenceException: LiveData<GuidingManager.GeofenceException?>
        get() = guidingManager.geofenceException

    private val _launchNewJourney = MutableLiveData<Event<Pair<Poi?, Poi?>>?>()
    val launchNewJourney: LiveData<Event<Pair<Poi?, Poi?>>?>
        get() = _launchNewJourney

    private val _errorNewJourney = MutableLiveData<Event<Unit>?>()
    val errorNewJourney: LiveData<Event<Unit>?>
        get() = _errorNewJourney

    /**
     * Starts guiding along the journey the road map handed over.
     */
    fun init() {
        val guidingJourney = getGuidingUseCase() ?: return
        _guidingRoadMapArgs.value = guidingJourney
        updateStepsAdapter.value = guidingJourney
        guidingManager.startGuiding(context, guidingJourney)
        sdkTagManager.track(GUIDING_START_EVENT) {
            mixpanel { extras = extras("network" to appNetworkManager.network.name) }
        }
    }

    /**
     * Back on the screen, the cards are redrawn at the step the guidance reached meanwhile.
     */
    fun onMainScreenResumed() {
        guidingManager.guidingJourney?.let { updateStepsAdapter.value = it }
    }

    fun selectCurrentStepIndex(index: Int) {
        guidingManager.selectStep(index)
    }

    fun onStopGuiding() {
        guidingManager.stopGuiding(context)
        ttsHelper.shutUp()
    }

    /**
     * A new trip search from the user's position to the destination of the guided journey.
     */
    fun onNewJourney(activity: Activity) {
        val destination = guidingManager.guidingJourney?.journey?.to
        viewModelScope.launch {
            val position = fusedLocationClient.getLastKnownPosition()
            if (position == null || destination?.lat == null || destination.lon == null) {
                _errorNewJourney.value = Event(Unit)
                return@launch
            }
            val origin = Poi(name = activity.getString(R.string.guiding_my_position), latLng = position)
            val to = Poi(
                name = destination.name.orEmpty(),
                city = destination.city,
                latLng = LatLng(destination.lat, destination.lon)
            )
            journeyRepository.saveLastRequest(JourneyRequest(from = JourneyRequest.From(origin), to = JourneyRequest.To(to)))
            _launchNewJourney.value = Event(Pair(origin, to))
        }
    }

    fun notifyStepEndingTTS() {
        ttsHelper.read(context.getString(R.string.guiding_ending_step_notif_text))
    }

    companion object {
        private const val GUIDING_START_EVENT = "guiding_start"
    }
}
