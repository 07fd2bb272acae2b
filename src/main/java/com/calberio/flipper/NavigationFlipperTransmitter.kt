/*
 * Wraps a NavigationFlipperPlugin, by default the shared getInstance one, and forwards each
 * event's key, class and date to it unchanged.
 */
package com.calberio.flipper

import com.facebook.flipper.plugins.navigation.NavigationFlipperPlugin
import java.util.Date

/**
 * Sends the screens shown to Flipper's navigation plugin.
 */
class NavigationFlipperTransmitter(private val plugin: NavigationFlipperPlugin = NavigationFlipperPlugin.getInstance()) {

    fun sendNavigationEvent(keyUri: String, usedClass: String?, date: Date?) {
        plugin.sendNavigationEvent(keyUri, usedClass, date)
    }
}
