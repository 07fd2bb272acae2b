/*
 * A custom footer view that inflates its own layout into itself. It is filled through setContent,
 * setExpandedView and the click setters. The header arrow is handed to the expandable layout at
 * creation. setExpandedView replaces the panel content and sets its folded or unfolded state,
 * while toggle flips it. The unfolded state itself is kept outside the view, by the holder base
 * class.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.`is`.android.databinding.RoadmapV2TimelineFooterItemBoxExpandableBinding

/**
 * A footer box of the timeline: a title, a header card (icon, text, value) and a panel that the
 * header card unfolds.
 */
class TimelineFooterItemBoxExpandable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with this frame as parent attaches the layout as its child.
     */
    private val binding = RoadmapV2TimelineFooterItemBoxExpandableBinding.inflate(LayoutInflater.from(context), this)

    init {
        // This makes the box fill the width when it is created in code without layout params.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.expandableLayout.setArrowView(binding.headerArrow)
    }

    fun setContent(title: String, text: String?, value: String?, @DrawableRes icon: Int, showInfoIcon: Boolean) {
        binding.title.text = title
        binding.headerText.text = text
        binding.headerValue.text = value
        // A null or empty value hides the value text, so it takes no space.
        binding.headerValue.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.headerIcon.setImageResource(icon)
        binding.titleInfoIcon.visibility = if (showInfoIcon) View.VISIBLE else View.GONE
    }

    /**
     * Puts expandedView in the panel, unfolded or not; with no view the header cannot unfold.
     */
    fun setExpandedView(expandedView: View?, expanded: Boolean) {
        // The old panel is removed first, because holders reuse the same box for other rows.
        binding.expandableLayout.removeAllViews()
        binding.headerArrow.visibility = if (expandedView == null) View.GONE else View.VISIBLE
        if (expandedView != null) {
            binding.expandableLayout.addView(expandedView)
        }
        // A requested unfold is ignored without a panel, so an empty panel is never opened.
        if (expanded && expandedView != null) {
            binding.expandableLayout.expand(false, false)
        } else {
            binding.expandableLayout.collapse(false, false)
        }
    }

    fun toggle() {
        binding.expandableLayout.toggle(true)
    }

    fun setOnHeaderClickListener(listener: (() -> Unit)?) {
        // A null listener clears the click listener. Otherwise the lambda with no arguments is
        // wrapped as a View click listener.
        binding.headerCard.setOnClickListener(listener?.let { { _: View -> it() } })
    }

    fun setOnInfoIconClickListener(listener: () -> Unit) {
        // This is not called from the holder base class; the info icon's visibility comes from
        // setContent.
        binding.titleInfoIcon.setOnClickListener { listener() }
    }
}
