/*
 * Holds the rows of the lines list and filters them by the typed text through the Android Filter
 * mechanism. setLines keeps a copy of the full list in sourceLines and shows it. performFiltering
 * always works from that copy, so each new text is matched against every line rather than against
 * the rows left by the previous filter. publishResults either shows the matching rows or, when a
 * non-empty text matches nothing, hands over to the view's empty-results display.
 */
package com.`is`.android.views.schedules.lines.v2

import android.widget.Filter
import android.widget.Filterable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.`is`.android.tools.StringTools
import com.`is`.android.views.schedules.base.IScheduleAdapterItem
import java.util.Locale

/**
 * Lines list. setLines keeps the full list of lines; the filter then shows the lines whose short
 * or long name holds the typed text, or the empty search row of the view when none does.
 */
class LinesAdapter<T : IScheduleAdapterItem>(
    delegatesManager: AdapterDelegatesManager<List<T>>,
    private val linesView: ILinesView
) : ListDelegationAdapter<List<T>>(delegatesManager), Filterable {

    /**
     * The full list, copied so that later changes to the list passed to setLines do not affect
     * filtering.
     */
    private var sourceLines: List<LinesAdapterItem> = emptyList()
    /**
     * Only stored and returned here; the filter itself uses the constraint it is given.
     */
    private var filterText: String = ""

    init {
        items = emptyList()
    }

    fun setFilterText(text: String) {
        filterText = text
    }

    fun getFilterText(): String = filterText

    @Suppress("UNCHECKED_CAST")
    fun setLines(lines: MutableList<LinesAdapterItem>) {
        sourceLines = lines.toList()
        items = lines as List<T>
    }

    fun getItem(position: Int): IScheduleAdapterItem? = items?.getOrNull(position)

    /**
     * The current rows of the given type, e.g. 2 for the recent lines.
     */
    fun itemsSrc(type: Int): List<IScheduleAdapterItem> =
        items.orEmpty().filter { (it as? LinesAdapterItem)?.type == type }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // The text and the line names are normalized and lowercased the same way, so matching
            // ignores case, e.g. t2 matches a line named T2.
            val text = StringTools.normalize(constraint?.toString().orEmpty()).lowercase(Locale.getDefault())
            val filtered = if (text.isEmpty()) {
                sourceLines
            } else {
                sourceLines.filter { item ->
                    val line = item.line ?: return@filter false
                    StringTools.normalize(line.sname.orEmpty()).lowercase(Locale.getDefault()).contains(text) ||
                            StringTools.normalize(line.lname.orEmpty()).lowercase(Locale.getDefault()).contains(text)
                }
            }
            return FilterResults().apply {
                values = filtered
                count = filtered.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            val filtered = results.values as? List<LinesAdapterItem> ?: emptyList()
            // On an empty result with a typed text, the rows shown before are left as they are and
            // the view shows its empty-results state instead.
            if (filtered.isEmpty() && !constraint.isNullOrEmpty()) {
                linesView.showEmptySearchResults()
            } else {
                items = filtered as List<T>
                notifyDataSetChanged()
            }
        }
    }
}
