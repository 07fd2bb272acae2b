/*
 * Turns one schedule into what a departure badge shows, depending on whether its real-time status
 * is theoretic or real-time. Theoretic schedules show a bold clock time, and real-time ones show a
 * bold wait in minutes. Text and colours choose their case by comparing `realTime` with the enum
 * names. Any other status gives null text and black colours.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.text.Html
import android.text.Spanned
import com.calberio.model.core.data.place.RealTimeStatus
import com.`is`.android.R
import com.`is`.android.domain.trip.results.Schedule
import com.`is`.android.sharedextensions.getCompatColor
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

data class ScheduleModelView(val schedule: Schedule) {

    /**
     * Returns null when the status matches neither name, or when the chosen branch has no time to
     * show.
     */
    fun getText(): Spanned? {
        return if (schedule.realTime == RealTimeStatus.THEORETIC.name) {
            gethourTime()
        } else if (schedule.realTime == RealTimeStatus.REALTIME.name) {
            getElapsedTime()
        } else null
    }

    /**
     * Unlike `getBgColorResId`, this returns a colour value already resolved through the context,
     * not a resource id.
     */
    fun getTextColorResId(context: Context): Int {
        return if (schedule.realTime == RealTimeStatus.THEORETIC.name) {
            context.getCompatColor(R.color.next_departure_text_theoretic)
        } else if (schedule.realTime == RealTimeStatus.REALTIME.name) {
            context.getCompatColor(R.color.next_departure_text_realtime)
        } else context.getCompatColor(R.color.black)
    }

    /**
     * Returns a colour resource id, not a resolved colour, so the caller must resolve it. Any
     * status other than the two named ones falls back to black.
     */
    fun getBgColorResId(context: Context): Int {
        return if (schedule.realTime == RealTimeStatus.THEORETIC.name) {
            R.color.next_departure_bg_theoretic
        } else if (schedule.realTime == RealTimeStatus.REALTIME.name) {
            R.color.next_departure_bg_realtime
        } else R.color.black
    }

    val enableRealTime: Boolean
        get() = RealTimeStatus.REALTIME.name == schedule.realTime

    /**
     * Formats the departure time as a bold 24-hour "HH:mm" in the default locale, for example
     * 14:05. It gives null when there is no departure time.
     */
    private fun gethourTime(): Spanned? {
        return schedule.departureDateTime?.let {
            val dateFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val inspected: String = "<b>" + dateFormat.format(it) + "</b>"
            Html.fromHtml(inspected)
        }
    }

    // Departure wait is given in seconds and shown in minutes
    private fun getElapsedTime(): Spanned? {
        // A null wait returns null at once, so no HTML is built for a missing value.
        val inspected: String = schedule.departureWait?.div(60)?.let {
            "<b>" + it.toString() + "</b>min"
        } ?: return null
        return Html.fromHtml(inspected)
    }
}
