/*
 * Turns a LinesResponse result into two lists of rows, in progress and to come. A disruption
 * without an id is dropped. A line is dropped when its mode is unknown to Modes or its id is null.
 * A missing colour becomes "000000" and a missing text colour "FFFFFF". Disruptions in progress
 * become plain rows through simple. Those to come pass through grouped as one untitled group, so
 * they get no header. The now parameter defaults to the current time and can be passed to fix the
 * clock.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2.domain

import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.SubNetwork
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.DisruptionResponse
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.LinesResponse
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.disruptions.linedisruptionsv2.ResolvedDisruptionGroup
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.LineDisruptionItem
import java.util.Date

/**
 * Splits the disruptions of a line response into those in progress (their validity has started)
 * and those to come, as list rows. An error gives two empty lists.
 */
class ExtractDisruptionsFromResponse(private val mapDisruptionsToListItem: MapDisruptionsToListItem) {

    data class Output(
        val currents: List<LineDisruptionItem>,
        val futures: List<LineDisruptionItem>
    )

    operator fun invoke(response: Result<LinesResponse>, now: Date = Date()): Output {
        /**
         * Anything other than Success, or a Success without data, gives no disruptions and so two
         * empty lists.
         */
        val disruptions = (response as? Result.Success)?.data?.disruptions.orEmpty().mapNotNull { it.toDisruption() }
        val (currents, futures) = disruptions.partition { disruption ->
            val start = DateTools.parseISO8601Date(disruption.startValidity)
            // A start that is missing or cannot be parsed counts as in progress, and so does a
            // start equal to now, since only a later start is to come. Example: at 10:00, a start
            // of 10:00 is in progress and a start of 10:01 is to come.
            start == null || !start.after(now)
        }
        return Output(
            currents = mapDisruptionsToListItem.simple(currents),
            futures = mapDisruptionsToListItem.grouped(listOf(ResolvedDisruptionGroup("", futures)))
        )
    }

    private fun DisruptionResponse.toDisruption(): Disruption? {
        val id = id ?: return null
        // The single response message is wrapped in a list; MapDisruptionsToListItem later drops
        // null messages and joins the rest with newlines.
        return Disruption(
            category = category,
            criticity = criticity,
            id = id,
            operatorId = operatorId.orEmpty(),
            title = title.orEmpty(),
            issued = issued.orEmpty(),
            updateDate = updateDate,
            startValidity = startValidity.orEmpty(),
            lines = lines.mapNotNull { it.toLine() },
            url = url,
            messages = listOf(message)
        )
    }

    private fun LineResponse.toLine(): Line? {
        val mode = Modes.fromEnumNullable(mode) ?: return null
        // An id of null also drops the line, through the return inside the argument list.
        return Line(
            operatorId.orEmpty(),
            id ?: return null,
            sName.orEmpty(),
            lName.orEmpty(),
            imageTimestamp,
            imageName,
            mode,
            SubNetwork(subNetwork?.id.orEmpty(), subNetwork?.name.orEmpty()),
            color ?: "000000",
            textColor ?: "FFFFFF",
            scheduleSearchModes,
            favoriteModes,
            emptyList(),
            hasTwitter ?: false,
            null
        )
    }
}
