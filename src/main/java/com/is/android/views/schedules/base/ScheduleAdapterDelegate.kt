/*
 * Base for the schedule list's adapter delegates. Each subclass claims items in isForViewType,
 * inflates its holder in onCreateViewHolder and fills it in onBindViewHolder, while getSection
 * gives a section number for each item. Shared helpers compare items by equality and bold the part
 * of a name that matches a search filter.
 */
package com.`is`.android.views.schedules.base

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.tools.StringTools
import java.util.Locale

abstract class ScheduleAdapterDelegate<T : I, I : IScheduleAdapterItem, VH : RecyclerView.ViewHolder> :
    AbsListItemAdapterDelegate<T, I, VH>() {

    protected abstract override fun onBindViewHolder(item: T, viewHolder: VH, payloads: List<Any>)

    abstract override fun onCreateViewHolder(parent: ViewGroup): VH

    /**
     * Identity and content checks both use equals, so an item whose data changed counts as a
     * different item, not a changed one.
     */
    fun areItemsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean = oldItem == newItem

    fun areContentsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean = oldItem == newItem

    abstract fun getSection(item: IScheduleAdapterItem): Int

    /**
     * The TextView gets the result only when it is non-null; with a null view the right-hand side
     * is never evaluated.
     */
    fun highlightSearchedText(
        filterText: String?,
        name: String,
        nameTextView: TextView?
    ) {
        nameTextView?.text =
            if (filterText != null) {
                // The match is found in the normalized, lowercased name. For example, start 5 with
                // a 4-character filter gives end 9, so indices 5 to 8 are styled because the end
                // is exclusive.
                val start =
                    StringTools.normalize(name).lowercase(Locale.getDefault())
                        .indexOf(filterText.lowercase(Locale.getDefault()))
                val end = start + filterText.length
                if (start != -1) {
                    val sb = SpannableString(name)

                    // A single empty state set matches every view state, so the span colour is
                    // black in all states; size -1 leaves the text size unchanged.
                    val colorStates = arrayOf<IntArray>(intArrayOf())
                    val colors = intArrayOf(Color.BLACK)

                    sb.setSpan(
                        TextAppearanceSpan(null, Typeface.BOLD, -1, ColorStateList(colorStates, colors), null),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    sb
                } else {
                    name
                }
            } else {
                name
            }
    }
}
