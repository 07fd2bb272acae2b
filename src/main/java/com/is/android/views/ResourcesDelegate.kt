package com.`is`.android.views

import com.`is`.android.views.welcome.WelcomeResources

/**
 * The resources that tell the application apart, for the screens of the start flow.
 */
interface ResourcesDelegate {

    fun getWelcomeResources(): WelcomeResources
}
