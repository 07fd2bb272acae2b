/*
 * Reserves a left gutter for rows held by a decoratable step holder. The gutter is converted from
 * dp to pixels once, at construction. Every other row gets no offset.
 */
package com.`is`.android.views.roadmapv2.timeline.drawing

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder

/**
 * Leaves the gutter the timeline is drawn in, left of the step rows.
 */
class TimelineOffsetItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * With a null context the gutter is 0, so no row is shifted.
     */
    private val gutter = context?.dpToPx(TIMELINE_GUTTER_DP) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildViewHolder(view) is TimelineBaseStepDecoratableViewHolder) {
            // Only the left edge is set, so step rows keep no top, right or bottom offset from
            // this decoration.
            outRect.left = gutter
        }
    }

    companion object {
        internal const val TIMELINE_GUTTER_DP = 32f
    }
}
