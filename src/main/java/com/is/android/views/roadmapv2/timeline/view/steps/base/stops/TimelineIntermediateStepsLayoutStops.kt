package com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.trip.results.Indication
import com.`is`.android.domain.trip.results.step.Step

/**
 * The intermediate part of a timeline step, one row per intermediate stop or per turn
 * instruction. It folds and unfolds; the timeline draws a dot in front of each row while unfolded.
 */
class TimelineIntermediateStepsLayoutStops @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var arrowView: ImageView? = null
    private var compoundDrawableWidth: Int? = null

    var isExpanded: Boolean = false
        private set

    init {
        orientation = VERTICAL
    }

    /**
     * Width given to the rows' leading drawable; 0 removes it.
     */
    fun setCompoundDrawableWidth(width: Int) {
        compoundDrawableWidth = width
        for (i in 0 until childCount) applyDrawableWidth(getChildAt(i) as? TextView)
    }

    /**
     * Rows are the stops of a public transport step.
     */
    fun populateView(step: Step, stops: List<Stop>?, expanded: Boolean, arrow: ImageView?) {
        populateRows(stops.orEmpty().map { it.name.orEmpty() }, expanded, arrow)
    }

    /**
     * Rows are the turn instructions of a walk, bike or vehicle step.
     */
    @JvmName("populateViewWithIndications")
    fun populateView(step: Step, indications: List<Indication>?, expanded: Boolean, arrow: ImageView?) {
        populateRows(indications.orEmpty().map { it.instruction.orEmpty() }, expanded, arrow)
    }

    private fun populateRows(labels: List<String>, expanded: Boolean, arrow: ImageView?) {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        labels.forEach { label ->
            val row = inflater.inflate(R.layout.roadmap_v2_timeline_item_intermediate_step_view, this, false) as TextView
            row.text = label
            applyDrawableWidth(row)
            addView(row)
        }
        arrowView = arrow
        setExpanded(expanded)
    }

    fun toggleIntermediateStepsPanel() {
        setExpanded(!isExpanded)
    }

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        visibility = if (expanded && childCount > 0) View.VISIBLE else View.GONE
        arrowView?.rotation = if (expanded) 180f else 0f
    }

    private fun applyDrawableWidth(row: TextView?) {
        val width = compoundDrawableWidth ?: return
        row ?: return
        if (width == 0) {
            row.setCompoundDrawables(null, null, null, null)
        } else {
            row.compoundDrawablesRelative.forEach { it?.setBounds(0, 0, width, width) }
        }
    }

    /**
     * Vertical centers of the rows, relative to this layout.
     */
    fun getRowsCenterY(): IntArray = IntArray(childCount) { i ->
        val row = getChildAt(i)
        row.top + row.height / 2
    }
}
