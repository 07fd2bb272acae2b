package com.`is`.android.data.usefullinks.model

/**
 * A link of the network (website, social account, app) offered in the useful links menu.
 */
data class UsefulLink(
    val title: String,
    val url: String,
    val description: String?
)

/**
 * A useful link as the server sends it.
 */
data class UsefulLinkResponse(
    val title: String?,
    val url: String?,
    val description: String?
)

/**
 * A link without title shows its url.
 */
fun UsefulLinkResponse.toUsefulLink() = UsefulLink(
    title = title ?: url.orEmpty(),
    url = url.orEmpty(),
    description = description
)
