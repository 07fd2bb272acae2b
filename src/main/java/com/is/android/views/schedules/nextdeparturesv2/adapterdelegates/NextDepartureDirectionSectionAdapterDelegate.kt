/*
 * Plugs the direction section header into an AdapterDelegates list: isForViewType claims the
 * section items, onCreateViewHolder inflates a NextDepartureDirectionHolder carrying the shared
 * interaction and hideLineIcon flag, and onBindViewHolder hands the item to that holder.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.databinding.NextDeparturesDirectionSectionItemBinding
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface

class NextDepartureDirectionSectionAdapterDelegate(
    private val inflater: LayoutInflater,
    private val interaction: NextDepartureDirectionSectionInteraction,
    private val hideLineIcon: Boolean
) : AbsListItemAdapterDelegate<NextDepartureDirectionSectionAdapterItem,
        NextDepartureAdapterInterface, NextDepartureDirectionHolder>() {
    override fun isForViewType(item: NextDepartureAdapterInterface,
                               items: List<NextDepartureAdapterInterface>, position: Int): Boolean {
        // Matching on the item's type alone lets section headers sit at any position in the mixed
        // list.
        return item is NextDepartureDirectionSectionAdapterItem
    }

    override fun onCreateViewHolder(parent: ViewGroup) = NextDepartureDirectionHolder(
        NextDeparturesDirectionSectionItemBinding.inflate(inflater, parent, false), hideLineIcon, interaction)

    override fun onBindViewHolder(item: NextDepartureDirectionSectionAdapterItem,
                                  viewHolder: NextDepartureDirectionHolder,
                                  payloads: MutableList<Any>) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        viewHolder.bind(item)
    }

}
