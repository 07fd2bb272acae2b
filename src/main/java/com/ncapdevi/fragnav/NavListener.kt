package com.ncapdevi.fragnav

import kotlin.reflect.KClass

/**
 * Implemented by the activity that hosts the [NavController].
 */
interface NavListener {
    val navController: NavController?

    /**
     * Called when a [NavigationFragment] is shown, so the navigation components follow its options.
     */
    fun fragmentResumed(interactions: NavigationInteractions, animation: Boolean? = false)

    fun updateNavComponent(
        option: NavComponentOptions,
        clazz: KClass<out NavComponentOptions>,
        animation: Boolean? = false
    )
}
