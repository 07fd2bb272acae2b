/*
 * Converts dp to whole pixels using the screen density, and adds up view tops along the parent
 * chain to get a view's offset.
 */
package com.`is`.android.views.roadmapv2.timeline.drawing

import android.content.Context
import android.view.View
import kotlin.math.roundToInt

internal fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()

/**
 * Top of view, relative to ancestor.
 */
internal fun View.topIn(ancestor: View): Int {
    var offset = 0
    var current: View? = this
    // The ancestor's own top is not added. If ancestor is not above this view, the loop runs up to
    // the root.
    while (current != null && current != ancestor) {
        offset += current.top
        current = current.parent as? View
    }
    return offset
}
