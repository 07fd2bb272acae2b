/*
 * Draws the theme's listDivider drawable over a RecyclerView as one strip below each laid-out
 * child except the last, spanning the list's width inside its horizontal padding.
 */
package com.`is`.android.components.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * The theme's list divider under every row but the last.
 */
class SimpleDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Read once from the theme, with the typed array recycled right after; null when the theme has
     * no divider, and then nothing is drawn.
     */
    private val divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        getDrawable(0).also { recycle() }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Stops one short of childCount, so the last visible child gets no strip; with 0 or 1
        // child the loop does not run.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // The strip starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
