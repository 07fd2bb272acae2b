package com.calberio.navigation.bottomsheet

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A flow of screens shown one at a time in the bottom sheet's container. Each move returns the
 * screen now shown, or null when there is none to show.
 */
class BottomSheetNavigation(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {

    private val flow = mutableListOf<Fragment>()
    private var currentIndex = -1

    private val currentFragment: Fragment?
        get() = flow.getOrNull(currentIndex)

    fun startFlow(frags: List<Fragment>): Fragment? {
        clear()
        flow.addAll(frags)
        return if (flow.isEmpty()) null else show(0)
    }

    /**
     * The screen is shown at once when the flow was empty.
     */
    fun addToCurrentFlow(frag: Fragment): Fragment? {
        flow.add(frag)
        return if (currentIndex < 0) show(flow.lastIndex) else currentFragment
    }

    /**
     * Shows frag right after the current screen; the screens that followed it are dropped.
     */
    fun forward(frag: Fragment): Fragment? {
        while (flow.lastIndex > currentIndex) {
            flow.removeAt(flow.lastIndex)
        }
        flow.add(frag)
        return show(flow.lastIndex)
    }

    fun forward(): Fragment? = if (currentIndex + 1 <= flow.lastIndex) show(currentIndex + 1) else null

    fun back(): Fragment? = if (currentIndex > 0) show(currentIndex - 1) else null

    /**
     * Removes the shown screen and empties the flow.
     */
    fun clear() {
        currentFragment?.let { fragment ->
            if (fragment.isAdded && !fragmentManager.isDestroyed) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
        flow.clear()
        currentIndex = -1
    }

    private fun show(index: Int): Fragment {
        val fragment = flow[index]
        currentIndex = index
        if (!fragmentManager.isDestroyed) {
            fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
        }
        return fragment
    }
}
