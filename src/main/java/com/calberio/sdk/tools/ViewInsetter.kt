/*
 * Gives a scrollable ViewGroup bottom padding that follows the system window insets, using
 * Insetter to recompute it from the view's initial padding on each inset change.
 */
package com.calberio.sdk.tools

import android.view.ViewGroup

import dev.chrisbanes.insetter.Insetter

@Suppress("FunctionName")
@JvmOverloads
internal fun <T : ViewGroup> T.setBottomScrollingInsets(keepInitialBottomPadding: Boolean = true) {
  Insetter.builder().setOnApplyInsetsListener { view, insets, initialState ->
    val canScrollDown = view.canScrollVertically(0)
    val canScrollUp = view.canScrollVertically(-1)
    if (view.layoutParams != null) {
      // With initial bottom 16 and inset 48: keeping gives 64; not keeping gives 48; not keeping
      // with inset 0 falls back to 16.
      val bottom = when {
        keepInitialBottomPadding ->
          initialState.paddings.bottom + insets.systemWindowInsetBottom
        keepInitialBottomPadding || insets.systemWindowInsetBottom != 0 -> {
          insets.systemWindowInsetBottom
        }
        else -> initialState.paddings.bottom + insets.systemWindowInsetBottom
      }
      // Starting again from the initial paddings keeps repeated inset dispatches from adding up.
      view.setPadding(
        initialState.paddings.left,
        initialState.paddings.top,
        initialState.paddings.right,
        bottom
      )
    }
    // Keep the content pinned to the bottom when the view is already scrolled to its end
    if (!canScrollDown && canScrollUp) {
      view.scrollBy(0, insets.systemWindowInsetBottom)
    }
  }.applyToView(this)
}
