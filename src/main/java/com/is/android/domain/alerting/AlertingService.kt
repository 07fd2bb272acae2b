/*
 * Declares the Retrofit calls for push alerts on one network. A subscriber is created from its
 * push token, and the id the server returns then goes into the path of every other call: to update
 * or delete it, or to list, add and remove its line subscriptions. Each call is a suspend function
 * returning a Response, so an HTTP error comes back as a non-successful response for the caller to
 * check, not as an exception.
 */
package com.`is`.android.domain.alerting

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Alerting subscribers (one per installation, reached by its push token) and their line
 * subscriptions. A 404 on a subscriber path means the subscriber does not exist.
 */
internal interface AlertingService {

    @POST("networks/{networkId}/subscribers")
    suspend fun addSubscriber(
        @Path("networkId") networkId: Int,
        @Body request: SubscriberRequest
    ): Response<SubscriberResponse>

    @PUT("networks/{networkId}/subscribers/{subscriberId}")
    suspend fun updateSubscriber(
        @Path("networkId") networkId: Int,
        @Path("subscriberId") subscriberId: String,
        @Body request: SubscriberRequest
    ): Response<SubscriberResponse>

    /**
     * Response<Unit>: the body is not read, so only the status tells the outcome.
     */
    @DELETE("networks/{networkId}/subscribers/{subscriberId}")
    suspend fun deleteSubscriber(
        @Path("networkId") networkId: Int,
        @Path("subscriberId") subscriberId: String
    ): Response<Unit>

    @GET("networks/{networkId}/subscribers/{subscriberId}/subscriptions")
    suspend fun getSubscriptions(
        @Path("networkId") networkId: Int,
        @Path("subscriberId") subscriberId: String
    ): Response<List<AlertingSubscription>>

    @POST("networks/{networkId}/subscribers/{subscriberId}/subscriptions")
    suspend fun addSubscription(
        @Path("networkId") networkId: Int,
        @Path("subscriberId") subscriberId: String,
        @Body request: SubscriptionRequest
    ): Response<AlertingSubscription>

    /**
     * A subscription is removed by its line id, the value sent in SubscriptionRequest, not by the
     * subscription's own id.
     */
    @DELETE("networks/{networkId}/subscribers/{subscriberId}/subscriptions/{lineId}")
    suspend fun removeSubscription(
        @Path("networkId") networkId: Int,
        @Path("subscriberId") subscriberId: String,
        @Path("lineId") lineId: String
    ): Response<Unit>
}

/**
 * Platform is sent as android unless a caller passes another value.
 */
internal data class SubscriberRequest(
    @SerializedName("token") val token: String?,
    @SerializedName("platform") val platform: String = "android"
)

/**
 * The id stays null when the body carries none, so it must be checked before it goes into a path.
 */
internal data class SubscriberResponse(
    @SerializedName("id") val id: String? = null
)

internal data class SubscriptionRequest(
    @SerializedName("lineId") val lineId: String
)

/**
 * A line the subscriber gets traffic alerts for.
 */
data class AlertingSubscription(
    @SerializedName("id") val id: String? = null,
    @SerializedName("lineId") val lineId: String? = null
)
