// Stand-in for io.cabriole:decorator (not served here): the divider decoration that
// RoadAlertSubscriptionFragment adds, with the members it calls.
package io.cabriole.decorator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Decides, per item, whether a decoration applies. */
interface DecorationLookup {
    fun shouldApplyDecoration(viewHolder: RecyclerView.ViewHolder, itemCount: Int): Boolean
}

/** Draws a [size] pixels high line of [color] under each item of a vertical list that [decorationLookup] accepts. */
class LinearDividerDecoration private constructor(
    color: Int,
    private val size: Int,
    private val decorationLookup: DecorationLookup?
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }

    private fun applies(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        val itemCount = parent.adapter?.itemCount ?: 0
        return decorationLookup?.shouldApplyDecoration(holder, itemCount) ?: true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (applies(view, parent)) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!applies(child, parent)) continue
            val top = child.bottom.toFloat() + child.translationY
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
        }
    }

    companion object {
        fun create(color: Int, size: Int, decorationLookup: DecorationLookup? = null) =
            LinearDividerDecoration(color, size, decorationLookup)
    }
}
