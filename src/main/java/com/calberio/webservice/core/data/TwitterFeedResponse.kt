/*
 * Holds a Gson-parsed reply of html, url and cacheAge, each left null when missing from the JSON.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class TwitterFeedResponse(
    @SerializedName("html")
    val html: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("cacheAge")
    val cacheAge: Long? = null
)
