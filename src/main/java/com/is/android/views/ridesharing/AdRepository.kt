/*
 * Wraps the AdService calls, passing the current network id from AppNetworkManager, and reduces
 * each outcome to a Result. A successful HTTP status gives SUCCESS. Any other status, or any
 * exception thrown by the request, gives FAILURE, and the exception is logged as a warning.
 * Callers get no status code or error detail.
 */
package com.`is`.android.views.ridesharing

import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.domain.network.location.Place
import retrofit2.Response

/**
 * The ride sharing ad operations; each gives SUCCESS with the server's answer, or FAILURE.
 */
class AdRepository(
    private val service: AdService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * data is untyped, so callers must cast it to what the call they made returns.
     */
    sealed class Result {
        class SUCCESS(val data: Any?) : Result()
        object FAILURE : Result()
    }

    suspend fun addStepToExistingAd(adId: String, step: Place?): Result =
        call { service.addStep(appNetworkManager.id, adId, step) }

    suspend fun getRemoteAds(adId: String, userId: Long): Result =
        call { service.getAds(appNetworkManager.id, userId, adId) }

    /**
     * SUCCESS carries the Response itself.
     */
    suspend fun deleteAd(adId: String): Result = try {
        // This call's body type is Void, so SUCCESS holds the Response instead of a body.
        val response = service.deleteAd(appNetworkManager.id, adId)
        if (response.isSuccessful) Result.SUCCESS(response) else Result.FAILURE
    } catch (e: Exception) {
        Timber.w(e)
        Result.FAILURE
    }

    suspend fun disableAd(adId: String, state: String): Result =
        call { service.setState(appNetworkManager.id, adId, state) }

    private suspend fun <T> call(request: suspend () -> Response<T>): Result = try {
        val response = request()
        // SUCCESS can carry a null body, for instance for addStep, whose body type is Unit.
        if (response.isSuccessful) Result.SUCCESS(response.body()) else Result.FAILURE
    } catch (e: Exception) {
        Timber.w(e)
        Result.FAILURE
    }
}
