package com.`is`.android.views.settings.journey

import android.content.Context
import android.content.SharedPreferences
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.Profile
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.api.UserService
import com.calberio.repository.core.data.token.TokenRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Saves the journey preferences of the settings in the profile of the connected user, so they
 * follow the user to other devices. Without a connected user there is nothing to save; a failed
 * call is retried.
 */
class SaveUserPreferencesWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val tokenRepository: TokenRepository by inject()
    private val userService: UserService by inject()
    private val appNetworkManager: AppNetworkManager by inject()
    private val prefs: SharedPreferences by inject()
    private val preferenceModes: PreferenceModes by inject()

    override suspend fun doWork(): Result {
        if (!tokenRepository.hasConnectedUser()) return Result.success()
        val tripPlanner = TripPlanner(
            bikeProfile = profile("pref_bike_speed"),
            walkProfile = profile("pref_walk_speed"),
            excludedModes = preferenceModes.excludedModes.map { it.toString() },
            showAccessibility = prefs.getBoolean("pref_display_all_accessibilities", false),
            wheelchairAccessible = prefs.getBoolean("pref_wheelchair", false)
        )
        val body = mapOf("preferences" to mapOf("tripPlanner" to tripPlanner))
        return try {
            val response = userService.editProfileAsync(body, appNetworkManager.id)
            if (response.isSuccessful) Result.success() else Result.retry()
        } catch (e: Exception) {
            Timber.w(e)
            Result.retry()
        }
    }

    /**
     * The speeds are stored as the index of their option, slowest first.
     */
    private fun profile(key: String): Profile =
        prefs.getString(key, null)?.toIntOrNull()?.let { Profile.values().getOrNull(it) } ?: Profile.NORMAL
}
