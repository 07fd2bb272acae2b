/*
 * Delegate for items of type 12 that inflates the loading layout. Binding does nothing because the
 * view uses no item data, and the section is -1.
 */
package com.`is`.android.views.schedules.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.RecyclerViewLoadingItemBinding

class ScheduleLoadingDelegate : ScheduleAdapterDelegate<ScheduleAdapterItem, IScheduleAdapterItem, LoadingViewHolder>() {

    override fun isForViewType(item: IScheduleAdapterItem, items: MutableList<IScheduleAdapterItem>, position: Int): Boolean {
        return items[position] is ScheduleAdapterItem && (items[position] as ScheduleAdapterItem).type == 12
    }

    public override fun onCreateViewHolder(parent: ViewGroup) =
        LoadingViewHolder(RecyclerViewLoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Left empty: the layout is shown as inflated, so rebinding a recycled holder changes nothing.
     */
    override fun onBindViewHolder(item: ScheduleAdapterItem, viewHolder: LoadingViewHolder, payloads: List<Any>) {

    }

    override fun getSection(item: IScheduleAdapterItem): Int = -1
}
