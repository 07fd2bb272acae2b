/*
 * Full-screen delegate for list items whose type is 15. It inflates the full-screen item layout
 * and binds the string resource and optional image fixed at construction, with the refresh button
 * hidden. It reports section -1.
 */
package com.`is`.android.views.schedules.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.`is`.android.databinding.RecyclerViewFullScreenItemBinding

open class ScheduleEmptySearchDelegate(
    @StringRes private val textResource: Int,
    @DrawableRes private val imageDrawable: Int? = null
) :
    ScheduleAdapterDelegate<ScheduleAdapterItem, IScheduleAdapterItem, ErrorViewHolder>() {

    /**
     * The check reads items[position] instead of the item parameter, and the cast runs only after
     * the is test passes.
     */
    override fun isForViewType(item: IScheduleAdapterItem, items: MutableList<IScheduleAdapterItem>, position: Int): Boolean {
        return items[position] is ScheduleAdapterItem && (items[position] as ScheduleAdapterItem).type == 15
    }

    public override fun onCreateViewHolder(parent: ViewGroup) = ErrorViewHolder(
        RecyclerViewFullScreenItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )
    )

    override fun onBindViewHolder(item: ScheduleAdapterItem, viewHolder: ErrorViewHolder, payloads: List<Any>) {
        viewHolder.binding.text.setText(textResource)
        // Both branches set visibility because a recycled holder may keep its state from a
        // previous bind.
        if (imageDrawable == null) {
            viewHolder.binding.image.visibility = View.GONE
        } else {
            viewHolder.binding.image.setImageResource(imageDrawable)
            viewHolder.binding.image.visibility = View.VISIBLE
        }

        // Hidden explicitly because this layout is shared with the error delegate, which shows the
        // button.
        viewHolder.binding.refreshButton.visibility = View.GONE
    }

    override fun getSection(item: IScheduleAdapterItem): Int = -1
}
