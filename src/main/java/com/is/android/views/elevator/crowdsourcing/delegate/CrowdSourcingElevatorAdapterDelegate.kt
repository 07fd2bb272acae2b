/*
 * Binds one crowdsourced elevator row from a CrowdSourcingElevatorAdapterItem. Each optional
 * block, such as direction, forecast, report button and report count, is shown or hidden from a
 * flag on the item, and its text is filled only when shown. A tap on the report button passes the
 * bound item to the listener given by the adapter, which decides what reporting does.
 */
package com.`is`.android.views.elevator.crowdsourcing.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.databinding.CrowdsourcingElevatorItemBinding
import com.`is`.android.sharedextensions.visibleOrInvisible
import com.`is`.android.views.elevator.crowdsourcing.delegate.CrowdSourcingElevatorAdapterDelegate.Companion.CrowdSourcingElevatorViewHolder
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItem
import com.`is`.android.views.elevator.crowdsourcing.model.CrowdSourcingElevatorAdapterItemInterface

class CrowdSourcingElevatorAdapterDelegate(
        activity: Activity,
        val onReportListener: (CrowdSourcingElevatorAdapterItem) -> Unit
) : AbsListItemAdapterDelegate<CrowdSourcingElevatorAdapterItem, CrowdSourcingElevatorAdapterItemInterface, CrowdSourcingElevatorViewHolder>() {

    private val inflater: LayoutInflater = activity.layoutInflater

    /**
     * Selected for every CrowdSourcingElevatorAdapterItem in the list, whatever its position.
     */
    override fun isForViewType(item: CrowdSourcingElevatorAdapterItemInterface, items: MutableList<CrowdSourcingElevatorAdapterItemInterface>, position: Int): Boolean {
        return item is CrowdSourcingElevatorAdapterItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): CrowdSourcingElevatorViewHolder {
        val binding = CrowdsourcingElevatorItemBinding.inflate(inflater, parent, false)
        return CrowdSourcingElevatorViewHolder(binding)
    }

    /**
     * Resources are read from the row view so the item can format the end date, button and count
     * texts itself.
     */
    override fun onBindViewHolder(item: CrowdSourcingElevatorAdapterItem, holder: CrowdSourcingElevatorViewHolder, list: MutableList<Any>) {
        val res = holder.itemView.resources

        holder.binding.elevatorStatePicto.setImageResource(item.statusPicto)
        holder.binding.elevatorStateText.setText(item.statusText)
        holder.binding.elevatorSituation.text = item.elevator.situation

        // When there is no direction the group is hidden and its text is left as it was, so a
        // recycled row may still hold an older direction behind the hidden group.
        item.elevator.hasDirection().let { hasDirection ->
            holder.binding.directionGroup.isVisible = hasDirection
            if (hasDirection) {
                holder.binding.elevatorDirection.text = item.elevator.direction
            }
        }

        // The forecast label and end date share one flag, so they are always shown or hidden
        // together.
        item.displayPrevisionStateViews.let { display ->
            holder.binding.elevatorPrevisionStateLabel.isVisible = display
            holder.binding.elevatorPrevisionEndDate.isVisible = display
            if (display) {
                holder.binding.elevatorPrevisionStateLabel.text = item.previsionStateText
                holder.binding.elevatorPrevisionEndDate.text = item.getPrevisionEndDateText(res)
            }
        }

        item.displayReportButton.let { display ->
            holder.binding.reportButton.visibleOrInvisible(display)
            if (display) {
                holder.binding.reportButton.text = item.getReportButtonText(res)
            }
        }
        // The listener is set on every bind, even when the button is not displayed, so it always
        // refers to the item now bound to this recycled holder.
        holder.binding.reportButton.setOnClickListener {
            onReportListener(item)
        }

        // The progress bar and reported marker follow their own flags, so both may be visible at
        // once if both flags are true.
        holder.binding.reportingPB.isVisible = item.reportingInProgress
        holder.binding.reportedText.isVisible = item.reported

        item.displayReportCountText.let { display ->
            holder.binding.elevatorReportCountText.isVisible = display
            if (display) {
                holder.binding.elevatorReportCountText.text = item.getReportCountText(res)
            }
        }
    }

    companion object {
        class CrowdSourcingElevatorViewHolder(val binding: CrowdsourcingElevatorItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
