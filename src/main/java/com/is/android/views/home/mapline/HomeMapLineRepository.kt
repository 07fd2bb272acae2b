/*
 * Wraps callback-based Retrofit calls into suspend functions that return a sealed
 * success-or-failure result instead of throwing. Each function enqueues its request and resumes
 * the suspended coroutine from whichever callback Retrofit invokes. Instances are cached per
 * network id in the companion, so callers on the same network share one repository.
 */
package com.`is`.android.views.home.mapline

import com.calberio.log.Timber
import com.`is`.android.Contents
import com.`is`.android.domain.DestinationsResponse
import com.`is`.android.domain.LinesResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeMapLineRepository {

    // Result of a retrofit request
    sealed class Result {
        /**
         * The payload is untyped, so callers must cast items back to the element type of the list
         * they requested.
         */
        data class SUCCESS(val linesResponse: List<Any>) : Result()
        /**
         * Both fields default to null: transport failures carry only a message, and the
         * vehicle-journeys call's failures carry nothing.
         */
        data class FAILURE(val errorCode: Int? = null, val message: String? = null) : Result()
    }

    // Get destinations
    suspend fun getDestinations(): Result = suspendCoroutine { cont ->
        Contents.get().instantServicev2.destinations().enqueue(object: Callback<DestinationsResponse> {
            override fun onFailure(call: Call<DestinationsResponse>, t: Throwable) {
                Timber.w(t)
                // Transport errors such as timeouts arrive here with no HTTP status, so only the
                // exception message is kept.
                cont.resume(Result.FAILURE(message = t.message))
            }

            override fun onResponse(call: Call<DestinationsResponse>, response: Response<DestinationsResponse>) {
                if (response.isSuccessful) {
                    // A successful status with an empty body is still reported as FAILURE, with
                    // the HTTP code and message.
                    response.body()?.also {
                        cont.resume(Result.SUCCESS(it.destinations))
                    } ?: cont.resume(Result.FAILURE(errorCode = response.code(), message = response.message()))
                } else {
                    cont.resume(Result.FAILURE(errorCode = response.code(), message = response.message()))
                }
            }
        })
    }

    @Suppress("unused")
    suspend fun getRealTimeVehiculeJourneys(): Result = suspendCoroutine { cont ->
        Contents.get().instantService.currentRealtimeVehicleJourneys().enqueue(object: Callback<LinesResponse> {
                override fun onFailure(call: Call<LinesResponse>, t: Throwable) {
                    Timber.w(t)
                    cont.resume(Result.FAILURE(message = t.message))
                }

                override fun onResponse(call: Call<LinesResponse>, response: Response<LinesResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.also {
                            cont.resume(Result.SUCCESS(it.lines))
                        } ?: cont.resume(Result.FAILURE())
                    } else {
                        cont.resume(Result.FAILURE())
                    }
                }
            })
    }

    companion object {
        /**
         * Keyed by network id; the map is guarded by the synchronized getInstance, not by itself.
         */
        private val instances = mutableMapOf<Int, HomeMapLineRepository>()

        /**
         * One repository per network.
         */
        @Synchronized
        fun getInstance(networkId: Int): HomeMapLineRepository =
            instances.getOrPut(networkId) { HomeMapLineRepository() }
    }
}
