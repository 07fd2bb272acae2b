/*
 * Groups several PlaceResponse entries under one id, as deserialized by Gson.
 */
package com.calberio.repository.searchplace.data.model

import com.google.gson.annotations.SerializedName

data class PlaceResponses(
	@SerializedName("id") val id: String? = null,
	@SerializedName("places") val places: List<PlaceResponse> = listOf()
)
