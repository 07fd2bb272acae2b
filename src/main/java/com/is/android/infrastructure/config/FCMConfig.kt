/*
 * Keeps Firebase Remote Config values current and passes the shared FirebaseRemoteConfig instance
 * to five display use cases, each of which acts on the screen it is given. Each public entry point
 * launches on a main-thread scope and calls the suspending fetchRemoteConfig, which runs
 * fetchAndActivate and calls the handlers once Firebase reports completion. The loop and fragment
 * entry points then repeat the fetch every 900 seconds until the scope's job is cancelled at
 * ON_STOP. The startup entry point fetches only once.
 */
package com.`is`.android.infrastructure.config

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.calberio.log.Timber
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.ncapdevi.fragnav.NavigationFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FCMConfig(
    lifecycleOwner: LifecycleOwner,
    private val displayOnboardingAgainUseCase: DisplayOnboardingAgainUseCase,
    private val displayTicketingOnboardingAgainUseCase: DisplayTicketingOnboardingAgainUseCase,
    private val displayAppForceUpdatePageUseCase: DisplayAppForceUpdatePageUseCase,
    private val displayTicketingForceUpdatePageUseCase: DisplayTicketingForceUpdatePageUseCase,
    private val displayMaintenancePageUseCase: DisplayMaintenancePageUseCase
) : LifecycleObserver {

    /**
     * Using a SupervisorJob means a failure in one launched coroutine does not cancel the others
     * that share this scope.
     */
    private val job = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Settings and defaults are applied asynchronously at construction. Firebase serves cached
     * values when a fetch comes within the minimum fetch interval of the last one.
     */
    private val firebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance().apply {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .setMinimumFetchIntervalInSeconds(REMOTE_CONFIG_FETCH_DELAY)
                .build()
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

    init {
        // Registering here lets ON_STOP reach onPause without any extra wiring by the caller.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onPause() {
        // Cancelling the shared job stops every polling loop and any pending fetch launched on
        // uiScope.
        job.cancel()
    }

    fun fetchRemoteConfigLoop(mainCalbeRio: MainCalbeRio) {
        Timber.d("Fetching Firebase remote config")
        // The maintenance handler runs after every completed fetch, whether it succeeded or
        // failed.
        internalFetchRemoteConfig(onFetched = { result ->
            Timber.d("Firebase remote config fetch : $result")
            handleMaintenanceConfig(mainCalbeRio)
        })
    }

    /**
     * Runs a single fetch, then checks the force-update handler and then the onboarding handler,
     * in that order. The result string is ignored, so both handlers also run after a failed fetch.
     */
    fun fetchRemoteConfigOnce(mainCalbeRio: MainCalbeRio) {
        Timber.d("Fetching firebase remote config at startup, without a loop.")
        uiScope.launch {
            fetchRemoteConfig {
                handleMinAppVersionConfig(mainCalbeRio)
                handleShowOnboardingAgain(mainCalbeRio)
            }
        }
    }

    fun fetchRemoteConfig(navigationFragment: NavigationFragment) {
        Timber.d("Fetching Firebase remote config after navigation on a fragment.")
        // Follows the same polling loop as fetchRemoteConfigLoop, but applies the ticketing
        // force-update check and then the ticketing onboarding check.
        internalFetchRemoteConfig(onFetched = { result ->
            Timber.d("Firebase remote config fetch : $result")
            handleTicketingMinAppVersionConfig(navigationFragment)
            handleShowTicketingOnboardingAgain(navigationFragment)
        })
    }

    private fun handleShowOnboardingAgain(mainCalbeRio: MainCalbeRio) = displayOnboardingAgainUseCase.invoke(firebaseRemoteConfig, mainCalbeRio)
    private fun handleShowTicketingOnboardingAgain(navigationFragment: NavigationFragment) = displayTicketingOnboardingAgainUseCase.invoke(firebaseRemoteConfig, navigationFragment)

    private fun handleMaintenanceConfig(mainCalbeRio: MainCalbeRio) = displayMaintenancePageUseCase.invoke(firebaseRemoteConfig, mainCalbeRio)

    private fun handleMinAppVersionConfig(mainCalbeRio: MainCalbeRio) = displayAppForceUpdatePageUseCase.invoke(firebaseRemoteConfig, mainCalbeRio)

    private fun handleTicketingMinAppVersionConfig(navigationFragment: NavigationFragment) = displayTicketingForceUpdatePageUseCase.invoke(firebaseRemoteConfig, navigationFragment)

    /**
     * Each call launches a separate loop that never ends by itself. Calling it twice gives two
     * loops, and only cancelling the job stops them.
     */
    private fun internalFetchRemoteConfig(onFetched: (String) -> Unit) = uiScope.launch {
        fetchRemoteConfig(onFetched)

        // refetch périodique
        while (true) {
            // 900 seconds times 1000 gives 900000 ms, which is 15 minutes. The wait starts only
            // after the previous fetch and its handlers have finished.
            delay(REMOTE_CONFIG_FETCH_DELAY.times(1000))
            fetchRemoteConfig(onFetched)
        }
    }

    /**
     * Suspends until the completion listener fires, so callers resume only after onFetched has
     * run. If the listener never fires, the coroutine stays suspended.
     */
    internal suspend fun fetchRemoteConfig(onFetched: (String) -> Unit) = suspendCoroutine<Unit> { continuation ->
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onFetched("success")
                } else {
                    onFetched("error")
                }
                continuation.resume(Unit)
            }
    }

    companion object {
        const val FORCE_UPDATE_ANDROID = "ANDROID_FORCE_UPDATE"
        const val FORCE_UPDATE_ANDROID_MIN_API_VERSION = "ANDROID_FORCE_UPDATE_MIN_API_VERSION"

        const val TICKETING_MIN_ANDROID_APP_VERSION_ENABLED = "TICKETING_MIN_ANDROID_APP_VERSION_ENABLED"
        const val TICKETING_MIN_ANDROID_APP_VERSION = "TICKETING_MIN_ANDROID_APP_VERSION"

        const val IS_MAINTENANCE_PAGE_ENABLED = "IS_MAINTENANCE_PAGE_ENABLED"
        const val IS_MAINTENANCE_PAGE_URL = "IS_MAINTENANCE_PAGE_URL"

        const val FORCE_SHOW_ONBOARDING_DATE = "ANDROID_FORCE_SHOW_ONBOARDING_DATE"
        const val FORCE_SHOW_TICKETING_ONBOARDING_DATE = "ANDROID_FORCE_SHOW_TICKETING_ONBOARDING_DATE"
        const val TICKETING_DIALOG_TAG = "TICKETING_DIALOG_TAG"

        // toutes les 15 minutes
        private const val REMOTE_CONFIG_FETCH_DELAY = 900L
        private const val REMOTE_DEBUG_CONFIG_FETCH_DELAY = 20L
    }
}
