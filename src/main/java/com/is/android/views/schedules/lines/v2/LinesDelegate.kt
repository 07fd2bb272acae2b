/*
 * Creates and binds the rows for lines and recent lines in the delegated lines list. isForViewType
 * claims only LinesAdapterItem rows that have a line and are of type LINE or RECENT_LINE.
 * onCreateViewHolder attaches the shared click listener once per holder, so bindView only has to
 * fill in the row. getSection returns the row type, which keeps line rows and recent rows in
 * separate sections.
 */
package com.`is`.android.views.schedules.lines.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.`is`.android.databinding.LineItemV2Binding
import com.`is`.android.views.schedules.base.IScheduleAdapterItem
import com.`is`.android.views.schedules.base.LineViewHolder
import com.`is`.android.views.schedules.base.MenuClickListener
import com.`is`.android.views.schedules.base.ScheduleAdapterDelegate

/**
 * Line rows (type 1) and recent line rows (type 2). A click on a row goes to lineClickListener,
 * which finds the line back from the clicked view.
 */
class LinesDelegate(
    private val lineClickListener: View.OnClickListener,
    private val menuClickListener: MenuClickListener?
) : ScheduleAdapterDelegate<LinesAdapterItem, IScheduleAdapterItem, LineViewHolder>() {

    override fun isForViewType(item: IScheduleAdapterItem, items: MutableList<IScheduleAdapterItem>, position: Int): Boolean {
        // The item is read from the list at the position, and any row of another class is left to
        // the other delegates.
        val lineItem = items[position] as? LinesAdapterItem ?: return false
        return lineItem.line != null && (lineItem.type == LINE || lineItem.type == RECENT_LINE)
    }

    public override fun onCreateViewHolder(parent: ViewGroup): LineViewHolder {
        val holder = LineViewHolder(LineItemV2Binding.inflate(LayoutInflater.from(parent.context), parent, false), menuClickListener)
        // Set once at creation rather than on each bind, because the same listener serves every
        // row.
        holder.itemView.setOnClickListener(lineClickListener)
        return holder
    }

    override fun onBindViewHolder(item: LinesAdapterItem, viewHolder: LineViewHolder, payloads: List<Any>) {
        viewHolder.bindView(item)
    }

    /**
     * Rows that are not LinesAdapterItem fall into section -1.
     */
    override fun getSection(item: IScheduleAdapterItem): Int = (item as? LinesAdapterItem)?.type ?: -1

    companion object {
        const val LINE = 1
        const val RECENT_LINE = 2
    }
}
