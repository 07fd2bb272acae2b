/*
 * Full-screen delegate for list items whose type is 14. It shows the string and optional image
 * given at construction in the shared full-screen layout and hides the refresh button. It reports
 * section -1.
 */
package com.`is`.android.views.schedules.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.`is`.android.databinding.RecyclerViewFullScreenItemBinding

open class ScheduleSearchDelegate(
    @StringRes private val textResource: Int,
    @DrawableRes private val imageDrawable: Int? = null
) :
    ScheduleAdapterDelegate<ScheduleAdapterItem, IScheduleAdapterItem, ErrorViewHolder>() {

    /**
     * The cast to ScheduleAdapterItem happens only after the is test on the same element succeeds.
     */
    override fun isForViewType(item: IScheduleAdapterItem, items: MutableList<IScheduleAdapterItem>, position: Int): Boolean {
        return items[position] is ScheduleAdapterItem && (items[position] as ScheduleAdapterItem).type == 14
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
        // Visibility is set in both branches so a recycled holder cannot keep an image state from
        // another bind.
        if (imageDrawable == null) {
            viewHolder.binding.image.visibility = View.GONE
        } else {
            viewHolder.binding.image.setImageResource(imageDrawable)
            viewHolder.binding.image.visibility = View.VISIBLE
        }

        // The layout includes a refresh button that the error delegate shows, so this delegate
        // must hide it on every bind.
        viewHolder.binding.refreshButton.visibility = View.GONE
    }

    override fun getSection(item: IScheduleAdapterItem): Int = -1
}
