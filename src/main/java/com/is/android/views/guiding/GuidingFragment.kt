/*
 * Runs a guided-trip screen that first checks location permission (plus background location from
 * Android 10 on) and the device location settings, and starts the guiding view model and binds the
 * guiding service only after both checks pass. Permission and settings results come back through
 * activity-result launchers that call initViewModelIfPossible again, so the checks repeat until
 * they pass or an error alert pops the screen. Once the service is bound, its position feed moves
 * the nested map fragment, while the bike guiding view model's status drives step selection. The
 * service is bound again in onStart only after the first successful request, and unbound in
 * onStop.
 */
package com.`is`.android.views.guiding

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.calberio.commonservices.ApiException
import com.calberio.core.domain.NavigateToTripSearchFragmentUseCase
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.location.PermissionBehavior
import com.calberio.core.util.location.RequestLocation
import com.calberio.core.util.location.checkLocationPermission
import com.calberio.core.util.location.explainBackgroundPermission
import com.calberio.core.util.location.explainRationale
import com.calberio.sdk.result.observeEvent
import com.`is`.android.R
import com.`is`.android.databinding.GuidingFragmentBinding
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.hasNotPermission
import com.`is`.android.sharedextensions.hasPermission
import com.`is`.android.views.guiding.geofencing.GuidingGeofencingHelper
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.guiding.geofencing.GuidingService
import com.`is`.android.views.guiding.map.GuidingMapFragment
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.guiding.model.NavigationStatus
import com.`is`.android.views.guiding.model.getGuidingSteps
import com.`is`.android.views.guiding.model.hasBikeGuiding
import com.`is`.android.views.guiding.model.hasKickscooterGuiding
import com.`is`.android.views.guiding.steps.GuidingStepsFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuidingFragment : NavigationFragment(false), NavigationFragment.OnFragmentViewChange {
    private val locationClient by inject<FusedLocationClient>()
    private val navigateToJourney : NavigateToTripSearchFragmentUseCase by inject()

    companion object {
        const val INTENT_OPTIONS_DEBUG_HIGHLIGHT = "intent_options_debug_highlight"

        // A null highlightGeofences is stored as false, so the extra always holds a non-null
        // Boolean.
        fun getIntent(context: Context, highlightGeofences: Boolean? = false): Intent {
            return Intent(context, GuidingFragment::class.java).apply {
                putExtra(INTENT_OPTIONS_DEBUG_HIGHLIGHT, highlightGeofences ?: false)
            }
        }

        const val RESET_TAG = "reset_tags"
    }

    val viewModel by viewModel<GuidingViewModel>()

    internal val bikeGuidingViewModel by viewModel<BikeGuidingViewModel>()

    /**
     * Kept so that repeated step-ending signals don't stack dialogs: a new one is shown only when
     * none exists or the last one was dismissed.
     */
    private var endingStepDialog: AlertDialog? = null

    private lateinit var binding: GuidingFragmentBinding
    /**
     * Counts failed location-settings checks across retries. The first and second failures launch
     * the resolution dialog, and the third shows the error alert instead.
     */
    private var settingsLaunchedCounter = 0

    /**
     * Set by serviceConnection when the service connects, and cleared when it disconnects.
     */
    internal var guidingService: GuidingService? = null
    internal var serviceBound: Boolean = false
    /**
     * Becomes true only after the permission and settings checks pass, so onStart does not bind
     * before then.
     */
    private var serviceRequested = false

    private var stepsFragment: GuidingStepsFragment? = null
    internal var mapFragment: GuidingMapFragment? = null

    /**
     * Lazy so that locationPermissionResultLauncher, declared further down, is already initialised
     * when read. On Android 10 exactly, fine and background location are requested together. On
     * later versions, checkLocPermission asks for background location separately.
     */
    private val request by lazy {
        val permissions = if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        RequestLocation(
            permissions,
            R.string.guiding_location_permission_title,
            R.string.guiding_location_foreground_permission_message,
            locationPermissionResultLauncher,
            null,
            PermissionBehavior.DEFAULT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GuidingFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers are attached. When permissions are missing, it only starts the
        // request flow, and the result launchers call it again later.
        initViewModelIfPossible()

        viewModel.alertStepEnding.observe(viewLifecycleOwner) { unit ->
            unit?.let {
                onAlertStepEnding()
            }
        }

        viewModel.notifyGeofenceException.observe(viewLifecycleOwner) { e ->
            e?.let {
                alertGeofenceException(e)
            }
        }
        // The status arrives as a pair of navigation status and journey, destructured here.
        bikeGuidingViewModel.guidingStatus.observe(viewLifecycleOwner) { (navigationStatus, guidingJourney) ->
            onBikeGuidingStatus(navigationStatus, guidingJourney)
        }

        viewModel.launchNewJourney.observeEvent(viewLifecycleOwner) { it?.let { (origin, destination) ->
            navigateToJourney(findNavController(), origin, destination)
        } }

        viewModel.errorNewJourney.observeEvent(viewLifecycleOwner) {
            context?.let {
                Toast.makeText(it, R.string.error_generic, Toast.LENGTH_SHORT).show()
            }
        }

        initViews()
    }

    override fun onStatusBarPaddingSet(padding: Int) {
        // Sizes the status-bar background view to the inset reported by the navigation host.
        setStatusBarPadding(padding)
    }

    override fun onNavigationBarPaddingSet(padding: Int) {
        super.onNavigationBarPaddingSet(padding)
    }

    private fun setStatusBarPadding(padding: Int) {
        binding.statusBarBackground.apply {
            // Layout params of any other type leave the view unchanged.
            if (layoutParams !is ConstraintLayout.LayoutParams)
                return@apply
            val hoverHeroLP: ConstraintLayout.LayoutParams =
                layoutParams as ConstraintLayout.LayoutParams
            hoverHeroLP.height = padding
            requestLayout()
        }
    }

    override fun onStart() {
        super.onStart()
        // Binds again after onStop unbound the service, but only when the permission flow has
        // already requested it.
        if (serviceRequested && !serviceBound) {
            bindGuidingService()
        }
    }

    private fun bindGuidingService() {
        Intent(requireContext(), GuidingService::class.java).also { intent ->
            if (activity?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE) == true) {
                serviceBound = true
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Resetting the flag lets onStart bind again when the screen returns.
        if (serviceBound) {
            activity?.unbindService(serviceConnection)
            serviceBound = false
        }
    }

    private fun initViewModelIfPossible() {
        // The callback runs only when permission is held and the location settings are satisfied.
        // Otherwise nothing starts here until a launcher result retries.
        checkPermissionsAndLocSettings {
            viewModel.init()
            viewModel.guidingRoadMapArgs.observe(viewLifecycleOwner) { guidingJourney ->
                guidingJourney?.let {
                    val hasBikeNav = guidingJourney.journey.hasBikeGuiding(requireContext())
                    // Bike guidance is loaded when the journey has either bike or kick-scooter
                    // guiding.
                    if (hasBikeNav || guidingJourney.journey.hasKickscooterGuiding(requireContext()))
                        bikeGuidingViewModel.loadBikeGuidanceItinerary(guidingJourney)
                }
            }
            serviceRequested = true
            bindGuidingService()
        }
    }

    private fun checkPermissionsAndLocSettings(successCallback : (() -> Unit)? = null) {
        // When permission is not yet held, the check itself has already started a request or
        // explanation, so no settings check is made.
        if (checkLocPermission()) {
            locationClient.checkLocationSettings(requireActivity(), successCallback) { pendingIntent ->
                settingsLaunchedCounter++
                if(settingsLaunchedCounter>= 3 || pendingIntent == null) {
                    alertGeofenceException()
                } else {
                    val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
                    settingsLocationResultLauncher.launch(intentSenderRequest)
                }
            }
        }
    }

    /**
     * On RESULT_OK, the whole permission and settings chain runs again. A cancelled or failed
     * resolution shows the error alert.
     */
    private val settingsLocationResultLauncher : ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    initViewModelIfPossible()
                }
                else -> {
                    alertGeofenceException()
                }
            }
        }

    private fun checkLocPermission(): Boolean {
        // Returns false when detached from an activity, so nothing is requested.
        return if(activity != null) {
            val locationPermissionChecked = requireActivity().checkLocationPermission(request) {
                alertGeofenceException()
            }
            // From Android 10 on, granted foreground permission without background permission is
            // not enough. The user sees an explanation that can lead to the permission launcher or
            // to app settings, and the method returns false to wait for that result.
            if (locationPermissionChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                requireContext().hasNotPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                requireActivity().explainBackgroundPermission(
                    locationPermissionResultLauncher,
                    settingsResultLauncher,
                    R.string.guiding_location_background_permission_title,
                    R.string.guiding_location_background_permission_message
                ) {
                    alertGeofenceException()
                }
                false
            } else {
                locationPermissionChecked
            }
        } else false
    }

    /**
     * Background permission is tried to get under Android 11 so only for Android 10 users
     */
    private val locationPermissionResultLauncher : ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val granted = permissions.all { it.value }
            // Any denied entry leads to the rationale. An empty result map counts as granted,
            // because all on an empty map is true.
            if (granted) {
                initViewModelIfPossible()
            } else {
                explainLocation()
            }
        }

    /**
     * On return from app settings, background permission is checked again. A null context also
     * retries, but checkLocPermission then returns false because no activity is attached.
     */
    private val settingsResultLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // may have the permission but we never know
            if(context == null || context?.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == true) {
                initViewModelIfPossible()
            } else {
                alertGeofenceException()
            }
        }

    override fun onResume() {
        super.onResume()
        // Resume and pause are forwarded so the view models can track whether the screen is in
        // front.
        viewModel.onMainScreenResumed()
        bikeGuidingViewModel.onBroughtToForeground()
    }

    override fun onPause() {
        super.onPause()
        bikeGuidingViewModel.onSentToBackground()
    }

    private fun initViews() {
        // Confirming stops guiding in both view models before leaving the screen, and cancel
        // leaves guidance running.
        binding.stopGuidance.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.guided_roadmap_close_prompt_title)
                .setPositiveButton(R.string.guiding_roadmap_close_prompt_stop) { _, _ ->
                    viewModel.onStopGuiding()
                    bikeGuidingViewModel.stopNavigation()
                    onBackPressed()
                }
                .setNegativeButton(R.string.KEY_CANCEL, null)
                .show()
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }

        binding.newJourney.setOnClickListener {
            viewModel.onNewJourney(requireActivity())
        }

        initMapFragment()
        initStepsFragment()
    }

    private fun initMapFragment() {
        // The null check keeps this fragment instance from adding a second map fragment.
        // stepsFragment below uses the same pattern.
        if (mapFragment == null) {
            val builder = NestedFragmentBuilder(childFragmentManager, false)
            mapFragment = builder.fragment(GuidingMapFragment::class, R.id.map_fragment_container) as GuidingMapFragment
            builder.build()
        }
    }

    private fun initStepsFragment() {
        if (stepsFragment == null) {
            val builder = NestedFragmentBuilder(childFragmentManager, false)
            stepsFragment = builder.fragment(GuidingStepsFragment::class, R.id.steps_fragment_container) as GuidingStepsFragment
            builder.build()
        }
    }

    private fun explainLocation() {
        activity?.let {
            // The copy adds settingsResultLauncher, so the rationale can send the user to app
            // settings, and their return is handled there.
            val request = request.copy(settingsLauncher = settingsResultLauncher)
            it.explainRationale(request) {
                alertGeofenceException()
            }
        }
    }

    /**
     * With no exception or a non-ApiException, the default unavailable text is used. Status 1000
     * keeps that text, and 1001 selects the too-many-geofences text. Any other status shows the
     * permission text only when the geofencing permission check fails. The alert can't be
     * cancelled, its OK button pops the screen, and no alert appears without an activity.
     */
    private fun alertGeofenceException(geofenceException: GuidingManager.GeofenceException? = null) {
        var errorTextResId = R.string.guiding_geofence_error_unavailable_text

        var alert: AlertBuilder<*>? = null

        (geofenceException?.exception as? ApiException)?.let { apiException ->
            if (apiException.statusCode == 1000) {
                errorTextResId = R.string.guiding_geofence_error_unavailable_text
            } else if (apiException.statusCode == 1001) {
                errorTextResId = R.string.guiding_geofence_error_too_many_geofences_text
            } else if (!GuidingGeofencingHelper.checkPermissions(requireContext())) {
                errorTextResId = R.string.guiding_geofence_permission_text
            }
        }

        activity?.let {
            alert = it.alert(null) {
                titleResource = R.string.guiding_geofence_error_title
                messageResource = errorTextResId
                positiveButton(android.R.string.ok) {
                    onBackPressed()
                }
                isCancelable = false
            }
        }

        alert?.show()
    }

    override fun onBackPressed(): Boolean {
        // Navigation is done here through popBack, and false is returned to the caller.
        findNavController().popBack()
        return false
    }

    private fun onAlertStepEnding() {
        // The text-to-speech notice below is sent on every signal, even while the dialog is
        // already showing.
        endingStepDialog?.let {
            if (!it.isShowing) {
                showEndingStepAlert()
            }
        } ?: run {
            showEndingStepAlert()
        }

        viewModel.notifyStepEndingTTS()
    }

    private fun showEndingStepAlert() {
        // The dialog is kept so onAlertStepEnding can tell whether it is still showing.
        endingStepDialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.guiding_ending_step_notif_text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun onBikeGuidingStatus(navigationStatus: NavigationStatus?, guidingJourney: GuidingJourney?) {
        guidingJourney?.let {
            // Every journey update refreshes the steps list, whatever the navigation status.
            viewModel.updateStepsAdapter.postValue(it)
        }
        val journey = guidingJourney?.journey
        // Only for journey type 2, in progress and inside the bike section, the first shared-bike
        // step is selected. For example, steps [walk, shared bike, walk] select index 1, and a
        // result of -1 (no such step) is ignored.
        if (journey != null && journey.journeyType == 2 && navigationStatus == NavigationStatus.IN_PROGRESS &&
            bikeGuidingViewModel.isGuidanceInBikeSection()) {
            val guidingSteps = journey.getGuidingSteps()
            guidingSteps.indexOfFirst { it is GuidingStep.ExtendedInfo.Bike.SharedBike }.let {
                if (it > -1)
                    viewModel.selectCurrentStepIndex(it)
            }
        }
    }

    /**
     * Links bind and unbind with the service state, and forwards the service's positions to the
     * map.
     */
    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // A binder of another type leaves guidingService null while serviceBound still becomes
            // true.
            val binder = service as? GuidingService.LocalBinder

            guidingService = binder?.service
            serviceBound = true
            // The fragment itself is the lifecycle owner, so the position observer lives as long
            // as the fragment, not its view, and each connection adds one.
            guidingService?.let { guidingService ->
                guidingService.currentPosition?.observe(this@GuidingFragment) { position ->
                    mapFragment?.goToPosition(position)
                }
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Clearing both fields lets onStart bind again and stops map updates from the old
            // service.
            guidingService = null
            serviceBound = false
        }
    }
}
