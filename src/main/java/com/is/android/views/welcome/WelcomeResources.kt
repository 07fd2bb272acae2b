package com.`is`.android.views.welcome

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What the welcome layout shows; an id of 0 hides its view.
 */
data class WelcomeResources(
    @DrawableRes val appIconId: Int,
    @StringRes val welcomeId: Int,
    @StringRes val appNameId: Int
)
