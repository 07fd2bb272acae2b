/*
 * Fills one row from a NextDepartures group, using only its first departure for the line short
 * name and the time, plus the group's destination display. The owning delegate fixes hideLineName
 * and the interaction once, when the holder is made. bindView then runs again for each item the
 * holder is reused for.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.place.RealTimeStatus
import com.`is`.android.databinding.NextDeparturesDirectItemBinding
import com.`is`.android.domain.schedules.nextdepartures.NextDepartures

/**
 * Row of the next departures of a line towards one destination display: the destination, the
 * first departure and, unless the screen is about one line, the line's short name.
 */
class NextDepartureViewHolder(
    val binding: NextDeparturesDirectItemBinding,
    private val hideLineName: Boolean,
    private val interaction: NextDepartureInteraction?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Told when a row is clicked, with the departures it shows.
     */
    interface NextDepartureInteraction {
        fun onItemClick(departures: NextDepartures)
    }

    constructor(inflater: LayoutInflater, parent: ViewGroup, hideLineName: Boolean, interaction: NextDepartureInteraction?) :
            this(NextDeparturesDirectItemBinding.inflate(inflater, parent, false), hideLineName, interaction)

    fun bindView(nextDepartures: NextDepartures, displayLastMinutes: Boolean) {
        val lineName = nextDepartures.nextdepartures?.firstOrNull()?.linesname
        // The line name is hidden when the screen asks for it, or when the first departure's line
        // name is null or "".
        if (!hideLineName && !lineName.isNullOrEmpty()) {
            binding.vehicleJourneyNameText.visibility = View.VISIBLE
            binding.vehicleJourneyNameText.text = lineName
        } else {
            binding.vehicleJourneyNameText.visibility = View.GONE
        }
        binding.destinationText.text = nextDepartures.destdisplay
        // INVISIBLE rather than GONE, so a row without a destination keeps the space of the text.
        binding.destinationText.visibility = if (nextDepartures.destdisplay != null) View.VISIBLE else View.INVISIBLE

        val first = nextDepartures.nextdepartures?.firstOrNull()
        // When tryFrom gives null, THEORETIC is used. With no departure at all, every other
        // argument is null.
        binding.timeText.setSchedule(
            RealTimeStatus.tryFrom(first?.realtime) ?: RealTimeStatus.THEORETIC,
            first?.info,
            first?.departurewait,
            first?.departureHour,
            displayLastMinutes,
        )

        // The listener is set again at each bind, so a reused row reports the group it now shows.
        // With no interaction, a click does nothing.
        itemView.setOnClickListener { interaction?.onItemClick(nextDepartures) }
    }
}
