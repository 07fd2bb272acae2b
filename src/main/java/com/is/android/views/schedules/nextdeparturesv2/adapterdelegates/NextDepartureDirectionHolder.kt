/*
 * Binds a direction section header row: clicks go to the interaction with the item's departure,
 * direction and line, and the line icon shows only when a line exists and hideLineIcon is false.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.databinding.NextDeparturesDirectionSectionItemBinding

class NextDepartureDirectionHolder(
    val binding: NextDeparturesDirectionSectionItemBinding,
    private val hideLineIcon: Boolean,
    private val interaction: NextDepartureDirectionSectionInteraction
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NextDepartureDirectionSectionAdapterItem) {
        // Reset on each bind, so a recycled row reports its current item.
        binding.nextDepartureDirectionSection.setOnClickListener {
            interaction.onItemClicked(item.nextDeparture, item.scheduleDirection, item.line)
        }

        if (item.line != null && !hideLineIcon) {
            binding.nextDepartureDirectionSectionLineIcon.build(item.line)
            binding.nextDepartureDirectionSectionLineIcon.visibility = View.VISIBLE
        } else {
            binding.nextDepartureDirectionSectionLineIcon.visibility = View.GONE
        }

        binding.nextDepartureDirectionSectionText.text =
            item.scheduleDirection.display.ifEmpty {item.scheduleDirection.direction}
    }
}
