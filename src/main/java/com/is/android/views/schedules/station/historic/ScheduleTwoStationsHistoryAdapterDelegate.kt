/*
 * Binds rows that carry a history entry to a layout showing the start and end station names. One
 * click listener from the caller is set on every row. It gets only the clicked view, so it must
 * work out the row itself.
 */
package com.`is`.android.views.schedules.station.historic

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R

/**
 * A past search: its departure and arrival stations. The click listener finds the row from the
 * clicked view.
 */
class ScheduleTwoStationsHistoryAdapterDelegate(
    private val activity: Activity,
    private val onClickListener: View.OnClickListener
) : AbsListItemAdapterDelegate<ScheduleTwoStationsAdapterItem, ScheduleTwoStationsAdapterItem, ScheduleTwoStationsHistoryAdapterDelegate.HistoryHolder>() {

    /**
     * Pairs with the section delegate, which takes every item without a history.
     */
    override fun isForViewType(item: ScheduleTwoStationsAdapterItem, items: List<ScheduleTwoStationsAdapterItem>, position: Int): Boolean =
        item.history != null

    override fun onCreateViewHolder(parent: ViewGroup): HistoryHolder =
        HistoryHolder(activity.layoutInflater.inflate(R.layout.schedules_two_stations_history_item, parent, false)).apply {
            itemView.setOnClickListener(onClickListener)
        }

    override fun onBindViewHolder(item: ScheduleTwoStationsAdapterItem, holder: HistoryHolder, payloads: MutableList<Any>) {
        // A missing station or name leaves the text empty.
        holder.start.text = item.history?.startStation?.name
        holder.end.text = item.history?.endStation?.name
    }

    class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, not at each bind.
         */
        val start: TextView = itemView.findViewById(R.id.two_stations_history_start)
        val end: TextView = itemView.findViewById(R.id.two_stations_history_end)
    }
}
