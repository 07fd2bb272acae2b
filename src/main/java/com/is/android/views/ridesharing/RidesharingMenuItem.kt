package com.`is`.android.views.ridesharing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An entry of the ride sharing screen, opening the screen className of the ride sharing feature.
 */
data class RidesharingMenuItem(
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    val className: String
)
