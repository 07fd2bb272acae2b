package com.ncapdevi.fragnav

import com.calberio.core.util.Feature
import kotlin.reflect.KClass

/**
 * The navigation components a screen wants. A null option hides its component.
 */
interface NavigationInteractions {
    fun hasToolbar(): ToolbarOptions? = null

    fun hasTabLayout(): TabLayoutOptions? = null

    fun hasBottomBar(): BottomBarOptions? = null

    fun hasFAB(): FABOptions? = null

    fun updateNavComponent(
        option: NavComponentOptions,
        clazz: KClass<out NavComponentOptions> = option::class
    )

    fun updateNavComponents()

    /**
     * Loads into Koin the modules of the application's features, for the screen to resolve them.
     */
    fun loadFeaturesAction() = Feature.injectFeatures(this::class.java.simpleName)
}
