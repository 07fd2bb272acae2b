package com.calberio.navigation.bottomsheet

import androidx.fragment.app.Fragment

/**
 * Implemented by the activity hosting the bottom sheet: screens move through their flow with it.
 */
interface BottomSheetFlowListener {
    val bottomSheetNavigation: BottomSheetNavigation

    /**
     * Replaces the flow by frags and shows the first one.
     */
    fun startFlow(frags: List<Fragment>)

    /**
     * Adds a screen at the end of the current flow.
     */
    fun addToCurrentFlow(frags: Fragment)

    /**
     * Shows frag next in the flow.
     */
    fun displayInBottomSheet(frag: Fragment)

    fun goForward()

    fun goBack()

    fun close()
}
