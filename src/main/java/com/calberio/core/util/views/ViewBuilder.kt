/*
 * Wraps this ConstraintLayout in a ViewBuilder with the given default spacing, runs the builder
 * block, then applies the collected constraints.
 */
package com.calberio.core.util.views

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout

// Kotlin Type-safe Builder
@ViewBuilderMarker
fun ConstraintLayout.compose(defaultSpacing: Rect = Rect(), builder: ViewBuilder.() -> Unit) {
  ViewBuilder(this, defaultSpacing).apply(builder).applyConstraints()
}
