/*
 * Sizes a tab's custom view to one fifth of the TabLayout width, so 1000 px gives 200.
 */
package com.calberio.route.ui

import com.google.android.material.tabs.TabLayout

private class TabWidthLambda(private val tab: TabLayout.Tab) : (TabLayout) -> Unit {
    override fun invoke(tabLayout: TabLayout) {
        val width = tabLayout.width / 5
        tab.customView?.layoutParams?.width = width
        // Reassigning the params makes the view request a new layout with the changed width.
        tab.customView?.layoutParams = tab.customView?.layoutParams
    }
}
