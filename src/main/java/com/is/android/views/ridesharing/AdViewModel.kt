/*
 * Holds ride sharing ad state for one screen and forwards ad operations to AdRepository. The
 * current ad, the ad list and the pickup and drop-off places fall back to the journey's ride
 * sharing data when nothing was set explicitly, so journey should be assigned before they are
 * read. Each operation launches a coroutine on the main dispatcher, waits for the repository call
 * and reports the outcome through its success or failure callback. The returned Job lets the
 * caller cancel that request.
 */
package com.`is`.android.views.ridesharing

import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.CreateAdResponse
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import com.`is`.android.domain.trip.results.Journey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class AdViewModel(val repository: AdRepository, val sdkTagManager: SDKTagManager) : ViewModel() {

    /***
     * Journey whose ride sharing ads are used as fallback
     */
    var journey: Journey? = null

    /***
     * When no ad has been set, the first ad of the journey is the currentAd
     */
    var currentAd: RideSharingAd? = null
        get() {
            // The journey's first ride sharing ad is used only while no ad was assigned, so
            // setting currentAd back to null restores the fallback.
            var currentAd: RideSharingAd? = field
            if (currentAd == null) {
                currentAd = this.journey?.firstRideSharingAdResult?.ad
            }

            return currentAd
        }

    var ads: List<RideSharingAd> = emptyList()
        get() {
            // An empty list counts as unset, so assigning emptyList() makes the getter return the
            // journey's ads, or an empty list when there is no journey.
            return if (field.isEmpty()) {
                this.journey?.rideSharingAds ?: emptyList()
            } else {
                field
            }
        }

    /**
     * Pickup and drop-off always come from the journey's first result, so assigning a different
     * currentAd does not change them.
     */
    val pickupStop: Place?
        get() {
            return this.journey?.firstRideSharingAdResult?.pickupPlace
        }

    val dropOffStop: Place?
        get() {
            return this.journey?.firstRideSharingAdResult?.dropoffPlace
        }

    fun addStepToExistingAd(adId: String, step: Place? = null, success: () -> Unit, failure: () -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            // The coroutine runs in GlobalScope, so clearing this ViewModel does not cancel it,
            // and both callbacks run on the main thread.
            when (val result = repository.addStepToExistingAd(adId, step)) {
                is AdRepository.Result.SUCCESS -> success.invoke()
                AdRepository.Result.FAILURE -> failure.invoke()
            }
        }

    fun remoteAds(adId: String, userId: Long, success: (RideSharingAds) -> Unit, failure: () -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            when (val result = repository.getRemoteAds(adId, userId)) {
                is AdRepository.Result.SUCCESS -> success.invoke(result.data as RideSharingAds)
                AdRepository.Result.FAILURE -> failure.invoke()
            }
        }

    fun deleteAd(adId: String, success: (Response<*>) -> Unit, failure: () -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            when (val result = repository.deleteAd(adId)) {
                is AdRepository.Result.SUCCESS -> success.invoke(result.data as Response<*>)
                AdRepository.Result.FAILURE -> failure.invoke()
            }
        }

    fun disableAd(adId: String, success: (CreateAdResponse) -> Unit, failure: () -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            when (val result = repository.disableAd(adId, "X1")) {
                is AdRepository.Result.SUCCESS -> success.invoke(result.data as CreateAdResponse)
                AdRepository.Result.FAILURE -> failure.invoke()
            }
        }

    fun enableAd(adId: String, success: (CreateAdResponse) -> Unit, failure: () -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            // This makes the same repository call as disableAd and differs only in the second
            // argument.
            when (val result = repository.disableAd(adId, "X0")) {
                is AdRepository.Result.SUCCESS -> success.invoke(result.data as CreateAdResponse)
                AdRepository.Result.FAILURE -> failure.invoke()
            }
        }
}
