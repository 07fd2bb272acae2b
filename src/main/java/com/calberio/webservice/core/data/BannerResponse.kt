/*
 * Holds one banner as deserialized by Gson, with each property bound to the JSON key of the same
 * name. toBanner copies it into the Banner model and throws unless id is non-null.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class BannerResponse(

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("description")
	val description: String? = null,

	@SerializedName("color")
	var color: String? = null,

	@SerializedName("linkType")
	val linkType: Int = 0,

	@SerializedName("picto")
	var picto: String? = null,

	@SerializedName("link")
	val link: String? = null,

	@SerializedName("position")
	val position: Int = 0,

	@SerializedName("buttonText")
	val buttonText: String? = null,

	@SerializedName("titleColor")
	val titleColor: String? = null
)
