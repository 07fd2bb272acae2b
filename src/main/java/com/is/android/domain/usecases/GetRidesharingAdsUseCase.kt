/*
 * Loads a user's ads from the ride-sharing service and converts each to a RidesharingAd. A user
 * without an id, an unsuccessful reply or an exception from the call yields an empty list.
 */
package com.`is`.android.domain.usecases

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.maas.data.RidesharingAd
import com.`is`.android.domain.user.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The ride-sharing ads the user published; empty when they could not be loaded. An ad the server
 * sends incomplete is left out.
 */
class GetRidesharingAdsUseCase : KoinComponent {

    private val appNetworkManager: AppNetworkManager by inject()

    suspend operator fun invoke(user: User): List<RidesharingAd> {
        val userId = user.id ?: return emptyList()
        return try {
            val response = RideSharingServiceProvider.service.getUserAds(appNetworkManager.id, userId)
            if (!response.isSuccessful) {
                Timber.w("Error loading the ride-sharing ads ${response.code()} ${response.message()}")
                return emptyList()
            }
            // A missing body or missing ad list counts as no ads.
            response.body()?.ridesharingads.orEmpty().mapNotNull {
                // Each ad is converted on its own, so one that fails is logged and dropped while
                // the others are kept.
                try {
                    it.toRidesharingAd()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        } catch (e: Exception) {
            Timber.w(e)
            emptyList()
        }
    }
}
