/*
 * Builds a RecyclerView adapter that lists transport lines as rows, each showing the line icon, a
 * direction, a disruption icon and up to two upcoming departures. Rows take their departures from
 * the departure-group list passed in at construction, found again by the same line-and-direction
 * match on every bind and every click. A tap passes the line to the caller together with the
 * matched group, its stop point and the direction of its first departure. A separate helper
 * colours and fills a realtime label and animated icon from one schedule.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.databinding.BottomSheetDetailLineInfoBinding
import com.calberio.core.util.LineIconLoader
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.LineDepartureGroup
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.`is`.android.sharedextensions.parseColor

/**
 * The adapter has a single delegate, so every item is rendered as a line row, and list updates are
 * diffed with TransportLineDiffCallback through AsyncListDiffer.
 */
fun lineDetailAdapter(
    knownArrivalMap: List<LineDepartureGroup>,
    onClick: (Transport.Line, String?, Place.StopPoint?, LineDepartureGroup?) -> Unit
) =
    AsyncListDifferDelegationAdapter(
        TransportLineDiffCallback(),
        transportLineAdapterDelegate(knownArrivalMap, onClick)
    )

private fun setRealtimeVisibility(
    realtimeTextView: TextView,
    realtimeImageView: ImageView,
    schedule: StopPointTimeSchedule?
) {
    // With no schedule, both views are hidden and left untouched otherwise, so their text and tint
    // keep whatever they last held.
    if (schedule == null) {
        realtimeTextView.isVisible = false
        realtimeImageView.isVisible = false

        return
    }

    val context = realtimeTextView.context
    val color = ContextCompat.getColorStateList(
        context,
        when (schedule.realTime) {
            RealTimeStatus.THEORETIC -> R.color.black
            RealTimeStatus.ENDOFSERVICE -> R.color.black
            else -> R.color.realtime_view_realtime_color
        }
    )
    // A DISPLAYINFO schedule shows its info text, or an empty string when that is null; every
    // other status shows departureWait formatted as a duration.
    val formattedString = when (schedule.realTime) {
        RealTimeStatus.DISPLAYINFO -> schedule.info.orEmpty()
        else -> CoreFormatTools.formatDurationToDisplay(schedule.departureWait, realtimeTextView.resources)
    }
    realtimeTextView.text = formattedString
    realtimeTextView.setTextColor(color)
    ViewCompat.setBackgroundTintList(realtimeTextView, color)
    ViewCompat.setBackgroundTintList(realtimeImageView, color)
    // The animated icon appears only for REALTIME and DISPLAYINFO, so a coloured but non-realtime
    // status shows text alone.
    realtimeImageView.isVisible = schedule.realTime in listOf<RealTimeStatus>(
        RealTimeStatus.REALTIME,
        RealTimeStatus.DISPLAYINFO
    )

    realtimeImageView.post { (realtimeImageView.drawable as AnimationDrawable).start() }
}

fun transportLineAdapterDelegate(
    knownArrivalMap: List<LineDepartureGroup>,
    onClick: (Transport.Line, String?, Place.StopPoint?, LineDepartureGroup?) -> Unit
): AdapterDelegate<List<Transport.Line>> = adapterDelegateViewBinding<Transport.Line, Transport.Line, BottomSheetDetailLineInfoBinding>(
    viewBinding = { inflater, parent -> BottomSheetDetailLineInfoBinding.inflate(inflater, parent, false) },
    block = {
        binding.root.setOnClickListener {
            // Must match the predicate used in bind so a click reports the group the row displays;
            // the first matching group in list order wins. A row with a null directionDisplay
            // matches any group of its line, so with groups L1/North then L1/South it takes
            // L1/North.
            val groupDeparture = knownArrivalMap.firstOrNull {
                it.lineId == item.line.id && (item.directionDisplay == null || it.lineDirectionDisplay == item.directionDisplay)
            }
            onClick.invoke(
                item,
                groupDeparture?.departures?.firstOrNull()?.direction,
                groupDeparture?.stopPoint,
                groupDeparture
            )
        }

        bind {
            // Both colours are parsed with Color.BLACK passed as the default, and a null text
            // colour also gives black.
            LineIconLoader.getInstance().loadLineDrawable(
                context = binding.lineIcon.context,
                line = item.line.id,
                timestamp = item.imageTimestamp,
                imageName = item.imageName,
                backgroundColor = item.color.parseColor(Color.BLACK),
                textColor = item.textColor?.parseColor(Color.BLACK) ?: Color.BLACK,
                text = item.number,
                target = binding.lineIcon
            )

            val groupDeparture = knownArrivalMap.firstOrNull {
                it.lineId == item.line.id && (item.directionDisplay == null || it.lineDirectionDisplay == item.directionDisplay)
            }
            // Direction falls back in order: the first departure's destination, then the row's own
            // directionDisplay, then the unknown-direction string formatted with the line number.
            binding.lineDirection.text = groupDeparture?.departures?.firstOrNull()?.destinationDisplay
                ?: item.directionDisplay
                ?: binding.lineDirection.context.getString(
                    R.string.homescreen_upcoming_departures_unknown_direction,
                    item.number
                )

            // Show the disruption icon when the line is disrupted
            binding.disruptionIcon.isVisible = item.hasDisruption()
            item.disruptionIconResId?.let {
                binding.disruptionIcon.setImageResource(
                    it
                )
            }

            // Handle "see all schedules" button appearance
            binding.seeSchedulesHint.isVisible = (groupDeparture?.departures?.size ?: 0) == 0

            // getOrNull keeps rows with fewer than two departures from failing; the missing slots
            // receive null.
            binding.upcomingFirst.setSchedule(groupDeparture?.departures?.getOrNull(0), true)
            binding.upcomingSecond.setSchedule(groupDeparture?.departures?.getOrNull(1), true)
        }
    }
)
