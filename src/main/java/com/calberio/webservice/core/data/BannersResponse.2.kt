package com.calberio.webservice.core.data

import com.calberio.model.core.data.transport.Banner

/**
 * Throws NullPointerException when the response has no id, so a Banner always carries an id.
 * linkType becomes type and titleColor becomes textColor.
 */
fun BannerResponse.toBanner(): Banner {
    return Banner(
        id = this.id!!,
        title = this.title,
        description = this.description,
        color = this.color,
        type = this.linkType,
        picto = this.picto,
        link = this.link,
        buttonText = this.buttonText,
        textColor = this.titleColor,
        position = this.position
    )
}
