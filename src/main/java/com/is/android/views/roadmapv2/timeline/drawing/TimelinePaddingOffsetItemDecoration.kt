/*
 * Adds 16 dp above the adapter's first item and below its last. The last item is found by
 * comparing the adapter position with the state's item count.
 */
package com.`is`.android.views.roadmapv2.timeline.drawing

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space above the first row and below the last one of the timeline.
 */
class TimelinePaddingOffsetItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val padding = context?.dpToPx(PADDING_DP) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Rows without an adapter position, such as rows being removed, get no padding.
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = padding
        // This is not an else-if, so a list with one item gets both top and bottom padding.
        if (position == state.itemCount - 1) outRect.bottom = padding
    }

    companion object {
        private const val PADDING_DP = 16f
    }
}
