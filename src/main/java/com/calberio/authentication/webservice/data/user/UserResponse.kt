/*
 * Gson model of the user profile returned by the server, with one nested class per nested JSON
 * object. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor; Gson calls it and then sets only the fields present in the JSON, so an absent phone
 * stays empty and absent lists stay empty rather than null.
 */
package com.calberio.authentication.webservice.data.user

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.ridesharing.user.UserVehicleResponse

/**
 * The user profile. The ride-sharing fields (alias, rating, preferences, vehicles, ...) are absent
 * for users who never used ride sharing.
 */
data class UserResponse(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String = "",
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("birthDate") val birthDate: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("addressDetail") val addressDetail: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("transitPassesItineraryPricing") val transitPassesItineraryPricing: List<TransitPassResponse> = emptyList(),
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("hasWallet") val hasWallet: Boolean? = null,
    @SerializedName("communityIds") val communityIds: List<String> = emptyList(),
    @SerializedName("rating") val rating: RatingResponse? = null,
    @SerializedName("socialLogin") val socialLogin: SocialLoginResponse? = null,
    @SerializedName("preferences") val preferences: PreferencesResponse? = null,
    @SerializedName("vehicles") val vehicles: List<UserVehicleResponse> = emptyList()
) {
    /**
     * One entry of transitPassesItineraryPricing; only the pass id is mapped, the same id
     * UserTransitPassesRequest sends back.
     */
    data class TransitPassResponse(
        @SerializedName("id") val id: String? = null
    )

    /**
     * Each part is nullable and read on its own; nothing here derives rate from sum and count.
     */
    data class RatingResponse(
        @SerializedName("sum") val sum: Int? = null,
        @SerializedName("count") val count: Int? = null,
        @SerializedName("rate") val rate: Float? = null
    )

    /**
     * Nested and separate from the response package's SocialLoginResponse; here only the linked
     * provider is kept.
     */
    data class SocialLoginResponse(
        @SerializedName("provider") val provider: String? = null
    )

    data class PreferencesResponse(
        @SerializedName("acceptSmokers") val acceptSmokers: Boolean? = null,
        @SerializedName("rideSharing") val rideSharing: RideSharingResponse? = null
    ) {
        /**
         * Ride-sharing notification channels, each null when the server omits it.
         */
        data class RideSharingResponse(
            @SerializedName("smsNotification") val smsNotification: Boolean? = null,
            @SerializedName("emailNotification") val emailNotification: Boolean? = null
        )
    }
}
