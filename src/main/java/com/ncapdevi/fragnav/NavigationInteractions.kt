package com.ncapdevi.fragnav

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
}
