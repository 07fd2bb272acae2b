/*
 * Pairs an optional web URL with an optional app URL; either may be null.
 */
package com.`is`.android.views.menu.data.model

data class OverrideType(
    val webUrl: String? = null,
    val appUrl: String? = null
)
