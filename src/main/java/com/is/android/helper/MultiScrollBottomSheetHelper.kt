/*
 * Keeps a bottom sheet's scrolling tied to whichever RecyclerView the user is touching. The item
 * touch listener points the container's AnchorSheetBehavior at the touched list, and
 * resetTouchListeners clears that reference again. Both do nothing unless the given view has
 * CoordinatorLayout params whose behavior is an AnchorSheetBehavior.
 */
package com.`is`.android.helper

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.views.base.behaviour.AnchorSheetBehavior

class MultiScrollBottomSheetHelper(private val container: ViewGroup) {

    /**
     * Returning false means the list still handles every touch itself. Retargeting the sheet is
     * only a side effect, repeated on each intercepted event.
     */
    var onItemTouchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            setScrollable(container, rv)
            return false
        }
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }

    /**
     * Reads the passed view's own layout params, so the container must be a direct
     * CoordinatorLayout child for this to have any effect.
     */
    private fun setScrollable(bottomSheet: View, recyclerView: RecyclerView) {
        val layoutParams = bottomSheet.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior
            if (behavior is AnchorSheetBehavior)
                behavior.setNestedScrollingChildRef(recyclerView as View)
        }
    }

    /**
     * The sheet view is passed in rather than taken from container, and a null view is ignored
     * through the safe call.
     */
    fun resetTouchListeners(bottomSheet: View?) {
        val layoutParams = bottomSheet?.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior
            if (behavior is AnchorSheetBehavior)
                behavior.resetNestedScrollingChildRef()
        }
    }
}
