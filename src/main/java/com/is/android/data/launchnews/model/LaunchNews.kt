package com.`is`.android.data.launchnews.model

/**
 * A news of the network shown once, full screen, when the app starts.
 */
data class LaunchNews(
    val id: String,
    val imageUrl: String?,
    val title: String?,
    val link: String?
)
