/*
 * End action for the bottom sheet's fade-out, which sets the dim background to GONE once the alpha
 * animation finishes.
 */
package com.`is`.android.views

import android.view.View

internal class HideBackgroundAction(
    private val callback: BottomSheetStateCallback
) : Runnable {
    override fun run() {
        callback.mainCalbeRio.binding.bg.visibility = View.GONE
    }
}
