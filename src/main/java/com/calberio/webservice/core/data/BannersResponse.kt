package com.calberio.webservice.core.data

import com.calberio.model.core.data.transport.Banner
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

/**
 * Throws NullPointerException when the response has no id, so a Banner always carries an id.
 */
fun BannerResponse.toBanner(): Banner {
    return Banner(
        id = this.id!!,
        title = this.title,
        description = this.description,
        color = this.color,
        linkType = this.linkType,
        picto = this.picto,
        link = this.link,
        buttonText = this.buttonText,
        titleColor = this.titleColor,
        position = this.position
    )
}
