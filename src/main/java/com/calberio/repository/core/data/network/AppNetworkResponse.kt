/*
 * Gson model of a network and its nested parts, filled from the server or from JSON saved in
 * preferences and turned into AppNetwork by toAppNetwork. Because every constructor parameter has
 * a default, Kotlin emits a no-argument constructor, so a key absent from the JSON keeps its null
 * or empty default. Required-field checks happen in that conversion, not here.
 */
package com.calberio.repository.core.data.network

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.layouts.LayoutTabModesResponse
import com.calberio.webservice.core.data.layouts.ProximityResponse

/**
 * A network as the server sends it, and as it is saved locally. modes and the layouts lists are
 * vars so that fetched layout items can replace them before saving.
 */
data class AppNetworkResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("timeZone") val timeZone: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("bounds") val bounds: BoundsResponse? = null,
    @SerializedName("modes") var modes: List<String> = emptyList(),
    @SerializedName("externalGuidanceModes") val externalGuidanceModes: List<String> = emptyList(),
    @SerializedName("operators") val operators: List<OperatorResponse> = emptyList(),
    @SerializedName("options") val options: List<OptionResponse> = emptyList(),
    @SerializedName("layouts") val layouts: LayoutsResponse = LayoutsResponse(),
    @SerializedName("contacts") val contacts: List<ContactResponse> = emptyList(),
    @SerializedName("contact") val contact: String? = null,
    @SerializedName("maps") val maps: List<NetworkMapResponse> = emptyList(),
) {

    /**
     * Corners of the network's area; once bounds is present, toAppNetwork needs all four, and a
     * missing one fails the whole conversion.
     */
    data class BoundsResponse(
        @SerializedName("southWestLat") val southWestLat: Double? = null,
        @SerializedName("southWestLon") val southWestLon: Double? = null,
        @SerializedName("northEastLat") val northEastLat: Double? = null,
        @SerializedName("northEastLon") val northEastLon: Double? = null,
    )

    /**
     * An operator without id or name is dropped during conversion; logoUrl, primaryColor and
     * gtuUrl pass through as they are, null included.
     */
    data class OperatorResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("logoUrl") val logoUrl: String? = null,
        @SerializedName("primaryColor") val primaryColor: String? = null,
        @SerializedName("gtuUrl") val gtuUrl: String? = null,
    )

    /**
     * A value made only of digits becomes an IntOption, any other a StringOption.
     */
    data class OptionResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("value") val value: String? = null,
    )

    /**
     * Lists of names converted with valueOf, so a name that matches no enum constant drops only
     * that entry. networkMapsTabNames stays nullable and passes through unchanged, keeping null
     * apart from empty.
     */
    data class LayoutsResponse(
        @SerializedName("homePanel") var homePanel: List<String> = emptyList(),
        @SerializedName("proximities") var proximities: List<ProximityResponse> = emptyList(),
        @SerializedName("itinerary") val itinerary: List<String> = emptyList(),
        @SerializedName("itineraryResultLayoutTabModes") var itineraryResultLayoutTabModes: List<LayoutTabModesResponse> = emptyList(),
        @SerializedName("itineraryOptions") val itineraryOptions: List<String> = emptyList(),
        @SerializedName("networkMapsTabNames") val networkMapsTabNames: List<String>? = null,
        @SerializedName("displayTab") var displayTab: Boolean = false,
        @SerializedName("useSectionsInPlacesSearch") var useSectionsInPlacesSearch: Boolean = false,
    )

    /**
     * labelKey, value and a type naming an AppNetwork.ContactType constant are required, else the
     * contact is dropped; a missing priority becomes 0 and a missing lang an empty string.
     */
    data class ContactResponse(
        @SerializedName("labelKey") val labelKey: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("priority") val priority: Int? = null,
        @SerializedName("lang") val lang: String? = null,
    )

    /**
     * A map is kept only when both name and url are present.
     */
    data class NetworkMapResponse(
        @SerializedName("name") val name: String? = null,
        @SerializedName("url") val url: String? = null,
    )
}
