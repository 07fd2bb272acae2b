package com.`is`.android.views.roadmapv2.timeline.view.steps.base

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.calberio.core.util.date.CoreFormatTools
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops

/**
 * Texts and measures shared by the timeline view holders.
 */
object TimelineViewHolderHelper {

    fun formatDuration(durationInSec: Long, resources: Resources): CharSequence =
        CoreFormatTools.formatDurationToDisplay(durationInSec, resources)

    /**
     * "HH:mm Name, City" with the hour in bold; missing parts are left out.
     */
    fun getDepartureInfos(departureHour: String?, stationName: String?, city: String?): CharSequence {
        val builder = SpannableStringBuilder()
        if (!departureHour.isNullOrEmpty()) {
            builder.append(departureHour)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, departureHour.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val place = listOfNotNull(stationName?.takeIf { it.isNotEmpty() }, city?.takeIf { it.isNotEmpty() && it != stationName })
            .joinToString(", ")
        if (place.isNotEmpty()) {
            if (builder.isNotEmpty()) builder.append(" ")
            builder.append(place)
        }
        return builder
    }

    /**
     * Departure hour and place of the step.
     */
    fun getDepartureInfos(step: Step): CharSequence =
        getDepartureInfos(step.departureHour, step.from?.name, step.from?.city)

    fun formatHeaderTitle(step: Step): CharSequence = getDepartureInfos(step)

    /**
     * Arrival hour and place of the step.
     */
    fun formatEndTitle(step: Step): CharSequence =
        getDepartureInfos(step.arrivalHour, step.to?.name, step.to?.city)

    fun hideTextViewIfEmpty(textView: TextView) {
        textView.visibility = if (textView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Y of each intermediate row, relative to the item view.
     */
    fun getIntermediatesPointsY(itemView: View, layout: TimelineIntermediateStepsLayoutStops): IntArray {
        val offset = offsetInItemView(itemView, layout)
        return layout.getRowsCenterY().map { it + offset }.toIntArray()
    }

    /**
     * 1 for each intermediate row while the layout is unfolded, 0 while folded.
     */
    fun getIntermediatesPointsYVisibility(itemView: View, layout: TimelineIntermediateStepsLayoutStops): FloatArray {
        val visible = layout.isShown && layout.isExpanded
        return FloatArray(layout.childCount) { if (visible) 1f else 0f }
    }

    private fun offsetInItemView(itemView: View, view: View): Int {
        var offset = 0
        var current: View? = view
        while (current != null && current != itemView) {
            offset += current.top
            current = current.parent as? View
        }
        return offset
    }
}
