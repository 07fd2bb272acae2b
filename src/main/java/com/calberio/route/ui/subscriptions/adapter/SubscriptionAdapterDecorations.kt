/*
 * Draws grey dividers between consecutive subscription rows, reading the adapter's current items
 * at layout and draw time. getItemOffsets reserves the divider's height below a row, and onDraw
 * paints into that space. Both use hasDividerAfter, so the reserved space and the drawn divider
 * always match.
 */
package com.calberio.route.ui.subscriptions.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.route.R

/**
 * The decorations of the subscriptions list: a thin divider under each category and pass row
 * that another category or pass row follows.
 */
fun subscriptionAdapterDecorations(
    context: Context,
    adapter: AsyncListDifferDelegationAdapter<SubscriptionItem>,
): List<RecyclerView.ItemDecoration> = listOf(SubscriptionDividerDecoration(context, adapter))

private class SubscriptionDividerDecoration(
    context: Context,
    private val adapter: AsyncListDifferDelegationAdapter<SubscriptionItem>,
) : RecyclerView.ItemDecoration() {

    private val height = context.resources.getDimensionPixelSize(R.dimen.subscriptions_divider_height)
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.grey_300) }

    // Null items, or an index past the end, count as no row, so the last row never gets a divider.
    // For example, a category followed by a header gets none.
    private fun hasDividerAfter(position: Int): Boolean {
        val items = adapter.items ?: return false
        val item = items.getOrNull(position)
        val next = items.getOrNull(position + 1)
        return item.isListRow() && next.isListRow()
    }

    private fun SubscriptionItem?.isListRow() = this is SubscriptionItem.Category || this is SubscriptionItem.Value

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, get no offset.
        if (position != RecyclerView.NO_POSITION && hasDividerAfter(position)) outRect.bottom = height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !hasDividerAfter(position)) continue
            // The divider starts at the child's bottom edge and spans the padded width, which
            // fills the offset added below the row.
            val top = child.bottom.toFloat()
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
