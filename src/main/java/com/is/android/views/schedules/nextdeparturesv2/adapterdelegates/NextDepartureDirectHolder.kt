/*
 * Copies the time record of a NextDepartureDirectAdapterItem into a RecyclerView row's journey
 * name, destination and time views. bindView sets every view it touches, so a recycled row keeps
 * nothing visible from its previous item.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.place.RealTimeStatus
import com.`is`.android.databinding.NextDeparturesDirectItemBinding

class NextDepartureDirectHolder(val binding: NextDeparturesDirectItemBinding): RecyclerView.ViewHolder(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup): this(NextDeparturesDirectItemBinding.inflate(inflater, parent, false))

    fun bindView(item: NextDepartureDirectAdapterItem) {

        item.schedulesDirect.time.apply {

            if(!this.vehiclejourneyname.isNullOrEmpty()) {
                binding.vehicleJourneyNameText.visibility = View.VISIBLE
                binding.vehicleJourneyNameText.text = vehiclejourneyname
            } else {
                binding.vehicleJourneyNameText.visibility = View.GONE
            }
            binding.destinationText.text = destinationdisplay
            // INVISIBLE keeps the destination's space in the row when it is null, while the
            // journey name above collapses with GONE.
            binding.destinationText.visibility = if (destinationdisplay != null) View.VISIBLE else View.INVISIBLE

            // If tryFrom returns null for the realtime value, the time is shown as THEORETIC.
            binding.timeText.setSchedule(
                RealTimeStatus.tryFrom(realtime) ?: RealTimeStatus.THEORETIC,
                info,
                departurewait,
                departureHour,
                item.isDisplayLastMinutes,
            )
        }

    }
}
