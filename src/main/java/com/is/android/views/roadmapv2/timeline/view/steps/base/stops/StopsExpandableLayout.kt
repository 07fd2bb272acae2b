/*
 * Shows or hides the non-header children of a vertical panel from one expanded flag, and keeps an
 * optional arrow's rotation in step with that flag. Each child picks up the current state when it
 * is added, so the panel opens collapsed. expand, collapse and toggle all go through one setter,
 * which applies the flag to every child and then turns the arrow.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A vertical panel whose content is shown when expanded and hidden when collapsed; children
 * tagged [HEADER_TAG] stay shown. An optional arrow view turns to tell the state: pointing down
 * when collapsed, up when expanded.
 */
class StopsExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var arrowView: ImageView? = null

    /**
     * Starts false, so children added by inflation are hidden until the panel is expanded; it is
     * written only through setExpanded.
     */
    var isExpanded: Boolean = false
        private set

    init {
        orientation = VERTICAL
    }

    /**
     * Runs for every child added, from code or from inflation, so a late child matches the panel's
     * current state.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        applyState(child)
    }

    fun setArrowView(arrow: ImageView?) {
        arrowView = arrow
        // Snaps to the current state without animation: 0 degrees when collapsed, 180 when
        // expanded.
        updateArrow(false)
    }

    fun expand(animate: Boolean = true, notify: Boolean = true) {
        setExpanded(true, animate)
    }

    fun collapse(animate: Boolean = true, notify: Boolean = true) {
        setExpanded(false, animate)
    }

    fun toggle(animate: Boolean) {
        setExpanded(!isExpanded, animate)
    }

    private fun setExpanded(expanded: Boolean, animate: Boolean) {
        // The flag is set before the loop and the arrow update because both of them read it.
        isExpanded = expanded
        for (i in 0 until childCount) applyState(getChildAt(i))
        updateArrow(animate)
    }

    private fun updateArrow(animate: Boolean) {
        val rotation = if (isExpanded) 180f else 0f
        arrowView?.let {
            // The animated path rotates to an absolute angle over 200 ms, so repeated calls end on
            // the same angle.
            if (animate) it.animate().rotation(rotation).setDuration(ANIMATION_DURATION_MS).start()
            else it.rotation = rotation
        }
    }

    private fun applyState(child: View) {
        // != on the tag uses equals, so a child whose tag is a string equal to HEADER_TAG, as set
        // from XML, is never hidden.
        if (child.tag != HEADER_TAG) child.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    companion object {
        const val HEADER_TAG = "expandable_header"
        private const val ANIMATION_DURATION_MS = 200L
    }
}
