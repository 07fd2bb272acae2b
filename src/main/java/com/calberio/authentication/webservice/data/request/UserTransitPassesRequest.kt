package com.calberio.authentication.webservice.data.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.calberio.model.authentication.data.user.TransitPassesItinerary
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The transit passes the user holds, by id; the list replaces the saved one.
 */
data class UserTransitPassesRequest(
    @SerializedName("transitPassesItineraryPricing")
    val transitPassesItineraryPricing: List<TransitPassItineraryRequest>
) {
    data class TransitPassItineraryRequest(
        @SerializedName("id") val id: String
    )
}

/**
 * The passes as a JSON body, in UserTransitPassesRequest's shape.
 */
fun Set<TransitPassesItinerary>.toRequestBody(): RequestBody = Gson()
    .toJson(UserTransitPassesRequest(map { UserTransitPassesRequest.TransitPassItineraryRequest(it.id) }))
    .toRequestBody("application/json; charset=utf-8".toMediaType())
