package com.`is`.android.views.schedules.lines.v2

import androidx.annotation.StringRes
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.views.schedules.base.ScheduleAdapterItem

/**
 * A row of the lines list: a line (1) with the ids of its disruptions, a recent line (2), or a
 * title, loading, search or error row whose text is given in text.
 */
data class LinesAdapterItem(
    override val type: Int,
    val line: Line? = null,
    val disruptions: Line.DisruptionIds? = null,
    @StringRes val text: Int? = null
) : ScheduleAdapterItem(type, text)
