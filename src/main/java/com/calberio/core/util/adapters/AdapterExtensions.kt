package com.calberio.core.util.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Brings the list back to its first row whenever the adapter's items are replaced, added or
 * moved.
 */
fun RecyclerView.Adapter<*>.scrollToTopWhenItemsChanges(recyclerView: RecyclerView) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = recyclerView.scrollToPosition(0)

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = recyclerView.scrollToPosition(0)

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = recyclerView.scrollToPosition(0)

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = recyclerView.scrollToPosition(0)
    })
}
