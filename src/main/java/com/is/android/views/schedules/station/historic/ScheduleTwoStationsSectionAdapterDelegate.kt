/*
 * Shows the title rows of the history, meaning the items built with a title and no history. These
 * use a layout whose root is a single TextView.
 */
package com.`is`.android.views.schedules.station.historic

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.R

/**
 * The title row of the history.
 */
class ScheduleTwoStationsSectionAdapterDelegate(
    private val activity: Activity
) : AbsListItemAdapterDelegate<ScheduleTwoStationsAdapterItem, ScheduleTwoStationsAdapterItem, ScheduleTwoStationsSectionAdapterDelegate.SectionHolder>() {

    override fun isForViewType(item: ScheduleTwoStationsAdapterItem, items: List<ScheduleTwoStationsAdapterItem>, position: Int): Boolean =
        item.history == null

    /**
     * The layout root must be a TextView, or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SectionHolder =
        SectionHolder(activity.layoutInflater.inflate(R.layout.schedules_two_stations_section_item, parent, false) as TextView)

    override fun onBindViewHolder(item: ScheduleTwoStationsAdapterItem, holder: SectionHolder, payloads: MutableList<Any>) {
        holder.title.text = item.title
    }

    /**
     * The holder's view is the title itself, so no lookup is needed.
     */
    class SectionHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
