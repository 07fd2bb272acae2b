package com.calberio.model.core.data.transport

/**
 * Information banner shown on the home screen. [linkType] 1 and 2 open [link] in the browser.
 */
data class Banner(
    val id: String,
    val title: String?,
    val description: String?,
    val color: String?,
    val linkType: Int,
    val picto: String?,
    val link: String?,
    val buttonText: String?,
    val titleColor: String?,
    val position: Int,
)
