/*
 * Delegate for items of type 13. It shows an error in the full-screen layout using the item's own
 * text and image resources, plus a visible refresh button. The button is wired to the optional
 * listener, which is fixed at construction.
 */
package com.`is`.android.views.schedules.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.`is`.android.databinding.RecyclerViewFullScreenItemBinding

open class ScheduleErrorDelegate(
    private val clickListener: SchedulesErrorClickListener?
) :
    ScheduleAdapterDelegate<ScheduleAdapterItem, IScheduleAdapterItem, ErrorViewHolder>() {

    public override fun onCreateViewHolder(parent: ViewGroup) = ErrorViewHolder(
        RecyclerViewFullScreenItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(item: ScheduleAdapterItem, viewHolder: ErrorViewHolder, payloads: List<Any>) {
        item.errorTextRes.either({ viewHolder.binding.text.setText(it) })
        // The second block hides the image, so a holder reused for an error without one does not
        // keep an old image.
        item.errorImageRes.either({
            viewHolder.binding.image.setImageResource(it)
            viewHolder.binding.image.visibility = View.VISIBLE
        }, { viewHolder.binding.image.visibility = View.GONE }) // Some errors don't have images

        // With a null listener the button is still shown, but no click handler is set here.
        if (clickListener != null) {
            viewHolder.binding.refreshButton.setOnClickListener { clickListener.onRefreshErrorClicked() }
        }
        viewHolder.binding.refreshButton.visibility = View.VISIBLE
    }

    override fun isForViewType(item: IScheduleAdapterItem, items: MutableList<IScheduleAdapterItem>, position: Int): Boolean {
        // Only the type is checked, and the item is read from items[position] instead of the item
        // parameter.
        return items[position] is ScheduleAdapterItem && (items[position] as ScheduleAdapterItem).type == 13
    }

    override fun getSection(item: IScheduleAdapterItem): Int = -1
}
