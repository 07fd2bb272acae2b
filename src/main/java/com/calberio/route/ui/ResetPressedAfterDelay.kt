package com.calberio.route.ui

import android.view.View
import com.google.android.material.button.MaterialButton
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.delay

/**
 * view must be a MaterialButton, or the cast throws once the delay ends.
 */
private suspend fun resetPressedAfterDelay(fragment: NavigationFragment, view: View, durationMilli: Long) {
    delay(durationMilli)
    // The fragment's view may be gone by now, so check it is still not null before executing
    fragment.view?.let { (view as MaterialButton).isPressed = false }
}
