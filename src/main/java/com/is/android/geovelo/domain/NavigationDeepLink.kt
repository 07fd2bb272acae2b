package com.`is`.android.geovelo.domain

import android.net.Uri

/**
 * Where the guidance notification leads back to in the app, and what that screen needs (the
 * guided journey).
 */
data class NavigationDeepLink(
    val uri: Uri,
    val extra: Any?
)
