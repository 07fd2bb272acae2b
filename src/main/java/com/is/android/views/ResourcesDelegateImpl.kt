/*
 * Supplies the welcome screen's app icon, welcome label and app name as resource ids.
 */
package com.`is`.android.views

import com.`is`.android.R
import com.`is`.android.views.welcome.WelcomeResources

class ResourcesDelegateImpl : ResourcesDelegate {

    override fun getWelcomeResources(): WelcomeResources = WelcomeResources(
        appIconId = R.drawable.ic_welcome_app_icon,
        welcomeId = R.string.welcome_label,
        appNameId = R.string.app_name
    )
}
