/*
 * Layout configuration decoded by Gson from the web service; toLayoutModels converts it to
 * LayoutItems.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent JSON keys keep empty lists or false.
 */
data class LayoutItemsResponse(
    @SerializedName("modes") val modes: List<String> = listOf(),
    @SerializedName("proximities") val proximities: List<ProximityResponse> = listOf(),
    @SerializedName("homePanel") val homePanel: List<String> = listOf(),
    @SerializedName("itineraryResultLayoutTabModes") val itineraryResultLayoutTabModes: List<LayoutTabModesResponse> = listOf(),
    @SerializedName("displayTab") val displayTab: Boolean = false,
    @SerializedName("useSectionsInPlacesSearch") val useSectionsInPlacesSearch: Boolean = false
)
