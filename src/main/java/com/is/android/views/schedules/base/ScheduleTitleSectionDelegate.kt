/*
 * Delegate for items of type 10. It inflates a section title row and fills its text from the
 * item's title string resource, and the section number is -1.
 */
package com.`is`.android.views.schedules.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.SchedulesLinesSectionTitleItemBinding

class ScheduleTitleSectionDelegate : ScheduleAdapterDelegate<ScheduleAdapterItem, IScheduleAdapterItem, TitleSectionViewHolder>() {

    override fun isForViewType(item: IScheduleAdapterItem, items: MutableList<IScheduleAdapterItem>, position: Int): Boolean {
        return items[position] is ScheduleAdapterItem && (items[position] as ScheduleAdapterItem).type == 10
    }

    public override fun onCreateViewHolder(parent: ViewGroup) =
        TitleSectionViewHolder(
            SchedulesLinesSectionTitleItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

    override fun onBindViewHolder(item: ScheduleAdapterItem, viewHolder: TitleSectionViewHolder, payloads: List<Any>) {
        // The string is resolved through the holder's context, and the text is set only inside
        // this block; a bind that skips the block leaves the holder's earlier text.
        item.titleRes.either {
            viewHolder.binding.textSectionName.text = viewHolder.itemView.context.getString(it)
        }
    }

    /**
     * -1 here, as in every other delegate in this package that overrides getSection.
     */
    override fun getSection(item: IScheduleAdapterItem): Int = -1
}
