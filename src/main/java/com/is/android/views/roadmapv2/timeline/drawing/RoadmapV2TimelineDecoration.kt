/*
 * Draws the timeline behind the step rows. For each visible decoratable row, it looks up the row's
 * item in the adapter list and takes the step from it: the item itself, or the first or last step
 * of a departure or arrival item. It colours the shared paints from that step and draws a vertical
 * segment through the row. Departure rows start the segment at their point and arrival rows end it
 * there, so the line does not extend beyond the journey's ends. Intermediate dots use the holder's
 * per-point visibility as their alpha.
 */
package com.`is`.android.views.roadmapv2.timeline.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.data.transport.getRoadmapTimeLineColorRes
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.RoadMapV2TimelineAdapter
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineArrivalAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.header.TimelineDepartureAdapterItem
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.TimelineBaseStepDecoratableViewHolder

/**
 * Draws the timeline in the gutter of the step rows: a line in the colour of each step (dashed
 * for walks), a point at each step's departure and a dot at each unfolded intermediate point.
 */
class RoadmapV2TimelineDecoration(
    private val context: Context?,
    private val adapter: RoadMapV2TimelineAdapter?
) : RecyclerView.ItemDecoration() {

    /**
     * Half of TimelineOffsetItemDecoration.TIMELINE_GUTTER_DP in pixels; the line is drawn at
     * child.left minus this.
     */
    private val lineX = (context?.dpToPx(TimelineOffsetItemDecoration.TIMELINE_GUTTER_DP) ?: 0) / 2f
    /**
     * All sizes are 0 without a context.
     */
    private val lineWidth = context?.dpToPx(LINE_WIDTH_DP)?.toFloat() ?: 0f
    private val pointRadius = context?.dpToPx(POINT_RADIUS_DP)?.toFloat() ?: 0f
    private val dotRadius = context?.dpToPx(DOT_RADIUS_DP)?.toFloat() ?: 0f

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * A dash as long as the line width, then a gap twice as long: a 4dp line gives 4dp dashes with
     * 8dp gaps.
     */
    private val walkEffect = DashPathEffect(floatArrayOf(lineWidth, lineWidth * 2), 0f)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn without an adapter.
        val items = adapter?.items ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Rows that are not step-decoratable get no timeline.
            val holder = parent.getChildViewHolder(child) as? TimelineBaseStepDecoratableViewHolder ?: continue
            val position = holder.adapterPosition
            // getOrNull skips rows whose position is -1 or outside the list, for instance during a
            // layout change.
            val item = items.getOrNull(position) ?: continue
            val anchor = holder.getDeparturePointYAnchorView()
            // Vertical centre of the anchor view: the row's top, plus anchor.topIn(child), plus
            // half the anchor's height.
            val anchorY = child.top + anchor.topIn(child) + anchor.height / 2f
            val x = child.left - lineX

            val step: Step? = when (item) {
                is Step -> item
                is TimelineDepartureAdapterItem -> item.firstStep
                is TimelineArrivalAdapterItem -> item.lastStep
                else -> null
            }
            // The paints are shared by all rows, so colour and dash are set again for each row.
            // The pathEffect is cleared for non-walk steps so that a dash from a previous walk row
            // does not carry over.
            val color = stepColor(step)
            linePaint.color = color
            linePaint.pathEffect = if (step?.mode == Modes.WALK) walkEffect else null

            when (item) {
                is TimelineDepartureAdapterItem -> c.drawLine(x, anchorY, x, child.bottom.toFloat(), linePaint)
                is TimelineArrivalAdapterItem -> c.drawLine(x, child.top.toFloat(), x, anchorY, linePaint)
                else -> c.drawLine(x, child.top.toFloat(), x, child.bottom.toFloat(), linePaint)
            }

            pointPaint.color = color
            // The previous row's intermediate dots may have lowered the alpha, so the main point
            // is reset to fully opaque.
            pointPaint.alpha = 255
            c.drawCircle(x, anchorY, pointRadius, pointPaint)

            val ys = holder.getIntermediatesPointsY()
            val alphas = holder.getIntermediatesPointsYVisibility()
            ys.forEachIndexed { index, y ->
                val alpha = alphas.getOrElse(index) { 0f }
                if (alpha > 0f) {
                    pointPaint.alpha = (alpha * 255).toInt()
                    // The y values are relative to the row's top.
                    c.drawCircle(x, (child.top + y).toFloat(), dotRadius, pointPaint)
                }
            }
        }
    }

    private fun stepColor(step: Step?): Int {
        // Public transport steps use their line's colour directly.
        if (step is PTStep) return step.lineColorToDisplay
        val ctx = context ?: return Color.BLACK
        // Other modes take the colour resource that the extension gives for the mode; black when
        // there is no context or no resource.
        val res = step?.mode.getRoadmapTimeLineColorRes() ?: return Color.BLACK
        return ContextCompat.getColor(ctx, res)
    }

    companion object {
        private const val LINE_WIDTH_DP = 4f
        private const val POINT_RADIUS_DP = 6f
        private const val DOT_RADIUS_DP = 3f
    }
}
