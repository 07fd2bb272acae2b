package com.calberio.sdk.tools

import android.content.res.Resources

object AndroidTools {

    /**
     * Height of the system status bar in pixels, 0 when the system does not declare one.
     */
    val statusBarHeight: Int
        get() {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }
}
