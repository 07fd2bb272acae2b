/*
 * Binds one departure-time row under a direction: destination and schedule come from the item's
 * NextDeparture, and a tap reports the departure, direction and line to the optional interaction.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.place.RealTimeStatus
import com.`is`.android.databinding.NextDeparturesDirectionTimeItemBinding

class NextDepartureDirectionTimeHolder(
    val binding: NextDeparturesDirectionTimeItemBinding,
    private val interaction: NextDepartureDirectionTimeItemInteraction?
) : RecyclerView.ViewHolder(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup, interaction: NextDepartureDirectionTimeItemInteraction?) : this(
        NextDeparturesDirectionTimeItemBinding.inflate(inflater, parent, false), interaction)

    fun bindView(item: NextDepartureDirectionTimeAdapterItem) {

        item.nextDeparture.apply {
            binding.destinationText.text = destinationdisplay

            // If tryFrom returns null for the realtime value, the time is shown as THEORETIC.
            binding.timeText.setSchedule(
                RealTimeStatus.tryFrom(realtime) ?: RealTimeStatus.THEORETIC,
                info,
                departurewait,
                departureHour,
                item.isDisplayLastMinutes
            )

            // The interaction is fixed per holder, so either every bind installs a listener or
            // none does; each bind replaces it to report the current item.
            interaction?.let {
                binding.nextDepartureDirectionItemItemRoot.setOnClickListener {
                    interaction.onItemClicked(item.nextDeparture, item.direction, item.line)
                }
            }
        }
    }
}
