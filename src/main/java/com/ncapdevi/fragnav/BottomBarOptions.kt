package com.ncapdevi.fragnav

/**
 * The bottom bar shows on root screens. forceShow shows it on any screen, forceHide hides it on
 * any screen.
 */
class BottomBarOptions(
    val forceShow: Boolean = false,
    val forceHide: Boolean = false
) : NavComponentOptions
