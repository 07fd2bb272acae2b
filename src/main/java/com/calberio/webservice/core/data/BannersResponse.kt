package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce these non-null types; absent keys leave null.
 */
data class BannersResponse(

	@SerializedName("timestamp")
	val timestamp: String,

	@SerializedName("banners")
	val banners: List<BannerResponse>
)
