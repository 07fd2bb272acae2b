/*
 * Shows the header row of the crowdsourced elevator list, with the stop area name and the last
 * update date. The adapter asks isForViewType which items belong here, onCreateViewHolder inflates
 * the header binding into a holder, and onBindViewHolder fills that holder's two text views from
 * the item's StopAreaCrowdSourcingElevatorInfo. The only state kept is the inflater taken from the
 * activity.
 */
package com.`is`.android.views.elevator.crowdsourcing.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.databinding.ElevatorHeaderItemBinding
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.elevator.crowdsourcing.delegate.CrowdSourcingElevatorHeaderAdapterDelegate.Companion.CrowdSourcingElevatorHeaderViewHolder
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItemInterface
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorHeaderAdapterItem

class CrowdSourcingElevatorHeaderAdapterDelegate(activity: Activity) :
    AbsListItemAdapterDelegate<CrowdSourcingElevatorHeaderAdapterItem, CrowdSourcingElevatorAdapterItemInterface, CrowdSourcingElevatorHeaderViewHolder>() {

    /**
     * Taken once from the activity and reused for every holder this delegate creates.
     */
    private val inflater: LayoutInflater = activity.layoutInflater

    public override fun isForViewType(
        item: CrowdSourcingElevatorAdapterItemInterface,
        items: List<CrowdSourcingElevatorAdapterItemInterface>,
        position: Int
    ): Boolean {
        // Only header items match, so every other item type in the shared list is left to other
        // delegates.
        return item is CrowdSourcingElevatorHeaderAdapterItem
    }

    public override fun onCreateViewHolder(parent: ViewGroup): CrowdSourcingElevatorHeaderViewHolder {
        // Passing parent with attachToRoot false gives the view its layout params and lets the
        // RecyclerView attach it.
        val binding: ElevatorHeaderItemBinding = ElevatorHeaderItemBinding.inflate(inflater, parent, false)
        return CrowdSourcingElevatorHeaderViewHolder(binding)
    }

    public override fun onBindViewHolder(
        item: CrowdSourcingElevatorHeaderAdapterItem,
        holder: CrowdSourcingElevatorHeaderViewHolder,
        list: List<Any>
    ) {
        with(holder.binding) {
            // Despite its name, this holds the item view's Resources, which is used both for the
            // string lookup and for the date formatting.
            val context = holder.itemView.resources
            with(item.stopAreaElevatorInfo) {
                textStopName.text = stopArea?.name
                // Stays null when lastUpdate is null, so the format string is only built when
                // there is a date.
                val updateDate =
                    lastUpdate?.let {
                        context.getString(
                            R.string.elevator_info_situation_date,
                            DateTools.getLastUpdateDateAsString(
                                it,
                                context
                            )
                        )
                    }

                // A null value empties the view, so a recycled holder does not keep a previous
                // stop's date.
                textDate.text = updateDate
            }
        }
    }

    companion object {
        /**
         * Keeps the binding so that binding can reach the views without looking them up again.
         */
        class CrowdSourcingElevatorHeaderViewHolder(val binding: com.`is`.android.databinding.ElevatorHeaderItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

}
