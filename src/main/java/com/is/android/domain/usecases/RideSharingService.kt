/*
 * Declares Retrofit endpoints for a user's ride-sharing ads, the journeys through one ad, the
 * user's journeys and the user's active week, plus the Gson shapes of the ads reply.
 * RideSharingServiceProvider builds one implementation the first time service is read, taking the
 * base URL and OkHttpClient from Koin, so Koin must be started by then. An ad parses as
 * RidesharingAdResponse with every field nullable and becomes a RidesharingAd only through
 * toRidesharingAd.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.maas.data.RidesharingAd
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Ride-sharing ads and trips of the user.
 */
internal interface RideSharingService {

    /**
     * Each endpoint returns the raw Response, so callers check the status themselves; the body is
     * null on an error status. With networkId 3 and userId 42 this requests
     * networks/3/users/42/ridesharingAds relative to the base URL.
     */
    @GET("networks/{networkId}/users/{userId}/ridesharingAds")
    suspend fun getUserAds(
        @Path("networkId") networkId: Int,
        @Path("userId") userId: Long
    ): Response<RidesharingAdsResponse>

    /**
     * The journeys that use the ad to go from one place to the other.
     */
    @GET("networks/{networkId}/ridesharingAds/{adId}/journeys")
    suspend fun getAdJourneys(
        @Path("networkId") networkId: Int,
        @Path("adId") adId: String,
        @Query("from") placeFromId: String,
        @Query("to") placeToId: String
    ): Response<JourneysReponse>

    @GET("networks/{networkId}/users/{userId}/userJourneys")
    suspend fun getUserJourneys(
        @Path("networkId") networkId: Int,
        @Path("userId") userId: Long
    ): Response<List<UserJourney>>

    /**
     * The user's ride-sharing trips of the coming days, grouped by day.
     */
    @GET("networks/{networkId}/users/{userId}/activeWeek")
    suspend fun getActiveWeek(
        @Path("networkId") networkId: Int,
        @Path("userId") userId: Long
    ): Response<List<ActiveWeek>>
}

internal data class RidesharingAdsResponse(
    @SerializedName("ridesharingads") val ridesharingads: List<RidesharingAdResponse> = emptyList()
)

/**
 * toRidesharingAd requires id, from, to, departureDate and arrivalDate. name and operatorId fall
 * back to empty, price falls back to 0.0, and distance stays nullable. An ad missing only its name
 * converts; one missing arrivalDate throws.
 */
internal data class RidesharingAdResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("from") val from: String? = null,
    @SerializedName("to") val to: String? = null,
    @SerializedName("departureDate") val departureDate: String? = null,
    @SerializedName("arrivalDate") val arrivalDate: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("price") val price: Double? = null
) {
    /**
     * Throws NullPointerException when a required field is missing.
     */
    fun toRidesharingAd() = RidesharingAd(
        id = id!!,
        name = name.orEmpty(),
        from = from!!,
        to = to!!,
        departureDate = departureDate!!,
        arrivalDate = arrivalDate!!,
        operatorId = operatorId.orEmpty(),
        distance = distance,
        price = price ?: 0.0
    )
}

/**
 * Built on first use with the app's HTTP client, against the V3 services.
 */
internal object RideSharingServiceProvider : KoinComponent {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads build one instance. A build
     * that throws is not cached, and the next read tries again.
     */
    val service: RideSharingService by lazy {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get<OkHttpClient>())
            .build()
            .create(RideSharingService::class.java)
    }
}
