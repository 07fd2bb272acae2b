/*
 * Retrofit declarations for device push registration, account deletion, user journey creation and
 * realtime vehicle journeys; each method returns a Call, so nothing is sent until the caller
 * executes or enqueues it.
 */
package com.`is`.android.data.remote

import com.`is`.android.data.remote.request.CreateUserJourneyRequest
import com.`is`.android.data.remote.request.RegisterFCMTokenRequest
import com.`is`.android.domain.LinesResponse
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Legacy InstantCore service on the V1 base URL (Contents.instantService).
 */
interface InstantCoreV1Service {

    /**
     * Registers the push token of this device, for the given platform ("android").
     */
    @POST("devices/{platform}")
    fun registerFCMToken(@Path("platform") platform: String,
                         @Body request: RegisterFCMTokenRequest): Call<Void>

    /**
     * The path is keyed by the token itself, whereas registration is keyed by platform with the
     * token in the body; the response body is left untyped.
     */
    @DELETE("devices/{token}")
    fun unRegisterGcm(@Path("token") token: String?): Call<Any>

    @DELETE("users/{userId}")
    fun deleteUser(@Path("userId") userId: Long): Call<Void>

    /**
     * The created UserJourney is read from the response body.
     */
    @POST("userJourneys")
    fun createUserJourneyFromSearch(@Body request: CreateUserJourneyRequest): Call<UserJourney>

    @GET("vehicleJourneys/realtime")
    fun currentRealtimeVehicleJourneys(): Call<LinesResponse>
}
