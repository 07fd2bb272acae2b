/*
 * Dims a background view behind the navigation bottom sheet while the sheet is shown, and fades it
 * out when the sheet becomes hidden.
 */
package com.`is`.android.views

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calberio.log.Timber

internal class BottomSheetStateCallback(
    val mainCalbeRio: MainCalbeRio
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        Timber.d("Navigation BottomSheet state changed : ${newState}")
        // Every state except hidden, dragging and settling included, makes the background visible
        // and animates it to 0.4 alpha over 200 ms.
        if (newState != BottomSheetBehavior.STATE_HIDDEN) {
            with(mainCalbeRio.binding.bg) {
                visibility = View.VISIBLE
                animate().alpha(0.4f).duration = 200
            }
        } else {
            // The view becomes GONE only in the end action, after the 200 ms fade, so the fade
            // stays visible; 0, 0 then turns off pending transition animations.
            mainCalbeRio.binding.bg.animate().alpha(0f)
                .setDuration(200)
                .withEndAction(HideBackgroundAction(this))
            mainCalbeRio.overridePendingTransition(0, 0)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

}
