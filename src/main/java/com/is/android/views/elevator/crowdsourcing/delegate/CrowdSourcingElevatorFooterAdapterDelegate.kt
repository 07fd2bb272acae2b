/*
 * Binds the footer row with a tips text chosen from the stop area's wheelchair boarding value. For
 * the three accessible values it shows the booking label and description, or clears the text when
 * there is no booking info. Any other value shows a fixed string resource instead.
 */
package com.`is`.android.views.elevator.crowdsourcing.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R
import com.`is`.android.databinding.ElevatorFooterItemBinding
import com.`is`.android.views.elevator.crowdsourcing.delegate.CrowdSourcingElevatorFooterAdapterDelegate.Companion.CrowdSourcingElevatorFooterViewHolder
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItemInterface
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorFooterAdapterItem

class CrowdSourcingElevatorFooterAdapterDelegate(activity: Activity) : AbsListItemAdapterDelegate<CrowdSourcingElevatorFooterAdapterItem, CrowdSourcingElevatorAdapterItemInterface, CrowdSourcingElevatorFooterViewHolder>() {
    private val inflater: LayoutInflater = activity.layoutInflater

    override fun isForViewType(item: CrowdSourcingElevatorAdapterItemInterface, items: MutableList<CrowdSourcingElevatorAdapterItemInterface>, position: Int): Boolean {
        // Only footer items are matched, so a list without one simply has no footer row.
        return item is CrowdSourcingElevatorFooterAdapterItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): CrowdSourcingElevatorFooterViewHolder {
        val binding = ElevatorFooterItemBinding.inflate(inflater, parent, false)
        return CrowdSourcingElevatorFooterViewHolder(binding)
    }

    override fun onBindViewHolder(item: CrowdSourcingElevatorFooterAdapterItem, holder: CrowdSourcingElevatorFooterViewHolder, list: MutableList<Any>) {

        // Wheelchair-accessible stop areas show their booking info; others show a generic tip
        when (item.stopAreaElevatorInfo.wheelchairBoarding) {
            "YES", "WITH_ASSISTANCE", "WITH_RESERVATION" ->
                if (item.stopAreaElevatorInfo.hasBookingInfo()) {
                    // Null parts are dropped before joining, so a label with no description shows
                    // just the label, and a label with a description gives two lines, label above
                    // description.
                    holder.binding.textTips.text = arrayOf(item.stopAreaElevatorInfo.booking?.label,
                            item.stopAreaElevatorInfo.booking?.desc)
                            .filterNotNull()
                            .joinToString("\n")
                } else {
                    // Clearing the text keeps a recycled holder from showing tips left over from
                    // an earlier binding.
                    holder.binding.textTips.text = ""
                }
            else -> holder.binding.textTips.setText(R.string.elevator_tips_wheelchairboarding)
        }
    }

    companion object {
        class CrowdSourcingElevatorFooterViewHolder(val binding: ElevatorFooterItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
