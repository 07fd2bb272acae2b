/*
 * Small extensions for styling Snackbar text, debouncing clicks and animating ConstraintSet
 * changes on a ConstraintLayout.
 */
package com.calberio.core.util.views

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

fun Snackbar.withTextColor(color: Int) = this.apply {
    view.findViewById<TextView>(R.id.snackbar_text).setTextColor(color)
}

fun Snackbar.setMaxLines(lines: Int): Snackbar {
    view.findViewById<TextView>(R.id.snackbar_text).maxLines = lines
    return this
}

fun View.setOnClickListenerDebounced(
    waitMillis: Long = 1_000L,
    block: (View) -> Unit
) {
    // Each call gets its own captured timestamp, and starting at 0 lets the first click through;
    // with waitMillis 1000 and a click at t, the next click runs only after t+1000.
    var lastClickTime = 0L
    setOnClickListener {
        if (System.currentTimeMillis() > lastClickTime + waitMillis) {
            block(it)
            // The time is read after block returns, so the wait counts from the end of the
            // handler.
            lastClickTime = System.currentTimeMillis()
        }
    }
}

inline fun ConstraintLayout.updateConstraintSet(
    duration: Long = 300,
    connects: ConstraintSet.() -> Unit
) {
    ConstraintSet().apply {
        // Cloning copies the current constraints, so connects only states the changes;
        // beginDelayedTransition must run before applyTo for the change to animate.
        clone(this@updateConstraintSet)
        connects(this)
        TransitionManager.beginDelayedTransition(
            this@updateConstraintSet,
            AutoTransition().setDuration(duration)
        )
        applyTo(this@updateConstraintSet)
    }
}
