package com.calberio.core.util

import android.content.Context
import android.view.accessibility.AccessibilityManager

class AccessibilityHelper(private val context: Context) {

    /**
     * True while a spoken feedback service, such as TalkBack, is running.
     */
    fun isAccessibilityOn(): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
