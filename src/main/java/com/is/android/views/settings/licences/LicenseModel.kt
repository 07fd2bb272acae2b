/*
 * Immutable record for one library's licence entry, in which the last two text parts may be null.
 */
package com.`is`.android.views.settings.licences

data class LicenseModel(
    val title: String,
    val copyright: String,
    val link: String,
    val licenseHead: String,
    val licenseLink: String? = null,
    val licenseFoot: String? = null
)
