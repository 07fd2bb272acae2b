package com.`is`.android.domain.usecases

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.user.datasource.UserManager
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The logged-in user's ride-sharing trips of the coming days, one card per day; empty without a
 * user or when they could not be loaded.
 */
class GetActiveWeekUseCase : KoinComponent {

    private val appNetworkManager: AppNetworkManager by inject()
    private val userManager: UserManager by inject()

    suspend operator fun invoke(): List<ActiveWeek> {
        val userId = userManager.getUser()?.id ?: return emptyList()
        return try {
            val response = RideSharingServiceProvider.service.getActiveWeek(appNetworkManager.id, userId)
            if (response.isSuccessful) {
                response.body().orEmpty()
            } else {
                Timber.w("Error loading the active week ${response.code()} ${response.message()}")
                emptyList()
            }
        } catch (e: Exception) {
            Timber.w(e)
            emptyList()
        }
    }
}
