/*
 * Puts a divider above the first row that is not a step row but directly follows one.
 * getItemOffsets reserves the space above that row, and onDraw paints a filled band inside it.
 * Both rely on the same isFirstFooter test. Only rows whose previous row is laid out on screen
 * qualify.
 */
package com.`is`.android.views.roadmapv2.timeline.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder

/**
 * A divider between the last step row and the footers that follow it.
 */
class FooterDividerItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * An 8dp band with an 8dp margin above and below it; both are 0 without a context.
     */
    private val height = context?.dpToPx(DIVIDER_DP) ?: 0
    private val margin = context?.dpToPx(MARGIN_DP) ?: 0
    private val paint = Paint().apply {
        // grey_100, or 0 (fully transparent) without a context.
        color = context?.let { ContextCompat.getColor(it, R.color.grey_100) } ?: 0
        style = Paint.Style.FILL
    }

    private fun isFirstFooter(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // The first row, and a view with no adapter position (-1), never count as a footer.
        if (position <= 0) return false
        if (parent.getChildViewHolder(view) is TimelineBaseStepDecoratableViewHolder) return false
        // When the previous row is not laid out, the row does not count as the first footer.
        val previous = parent.findViewHolderForAdapterPosition(position - 1) ?: return false
        return previous is TimelineBaseStepDecoratableViewHolder
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 8dp band plus 2 × 8dp margins gives a 24dp gap above the row.
        if (isFirstFooter(view, parent)) outRect.top = height + 2 * margin
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isFirstFooter(child, parent)) {
                // The band runs from 16dp to 8dp above the row, between the parent's paddings,
                // leaving the 8dp margin on each side within the 24dp offset.
                val bottom = child.top - margin
                c.drawRect(parent.paddingLeft.toFloat(), (bottom - height).toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), paint)
            }
        }
    }

    companion object {
        private const val DIVIDER_DP = 8f
        private const val MARGIN_DP = 8f
    }
}
