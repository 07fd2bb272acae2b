/*
 * Base class for footer box holders; subclasses call bindItem with their texts and an optional
 * panel. bindItem fills the box and restores the unfolded state stored under this adapter position
 * and key. It also wires the header tap to flip that state and toggle the box. When the tap
 * unfolds the box, it tracks an event and asks the timeline to scroll the row into view.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.base

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates

/**
 * Holder of a footer box (price, CO2). Whether the box is unfolded is kept in the timeline states
 * under the box's key.
 */
abstract class TimelineFooterBaseBoxExpandableHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(TimelineFooterItemBoxExpandable(parent.context)) {

    /**
     * The item view is always the box created in the constructor, so this cast holds.
     */
    protected val timelineFooterItemBoxExpandable: TimelineFooterItemBoxExpandable =
        itemView as TimelineFooterItemBoxExpandable

    protected fun bindItem(
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener,
        stateKey: String,
        title: String,
        text: String?,
        value: String?,
        @DrawableRes icon: Int,
        expandedView: View?,
        showInfoIcon: Boolean,
        sdkTagManager: SDKTagManager
    ) {
        timelineFooterItemBoxExpandable.setContent(title, text, value, icon, showInfoIcon)
        // When no state is stored yet, the default false shows the box folded.
        timelineFooterItemBoxExpandable.setExpandedView(
            expandedView,
            timelineStates.getStateBoolean(adapterPosition, stateKey, false)
        )
        // Without a panel, the header click is cleared so a recycled holder keeps no listener from
        // an earlier bind.
        if (expandedView == null) {
            timelineFooterItemBoxExpandable.setOnHeaderClickListener(null)
            return
        }
        timelineFooterItemBoxExpandable.setOnHeaderClickListener {
            // The state is read at click time using the current adapter position, not the position
            // at bind time.
            val expanding = !timelineStates.getStateBoolean(adapterPosition, stateKey, false)
            // The state is stored before the toggle, so a later rebind shows the box as the user
            // left it.
            timelineStates.storeState(adapterPosition, stateKey, expanding)
            timelineFooterItemBoxExpandable.toggle()
            // Tracking and scrolling happen only when the box unfolds, not when it folds.
            if (expanding) {
                sdkTagManager.track(stateKey) { mixpanel { } }
                timelineListener.scrollTimelineToSeeAdapterPos(adapterPosition)
            }
        }
    }
}
