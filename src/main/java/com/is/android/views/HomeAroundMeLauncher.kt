/*
 * Calls launchAroundMe on the HomeAroundMe feature's listener, and does nothing while no listener
 * is set.
 */
package com.`is`.android.views

import com.calberio.core.util.Feature

internal object HomeAroundMeLauncher : Runnable {
    override fun run() {
        Feature.HomeAroundMe.homeListener?.launchAroundMe()
    }
}
