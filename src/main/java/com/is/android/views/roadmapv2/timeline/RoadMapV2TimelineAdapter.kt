/*
 * Passes every RecyclerView callback to an AdapterDelegatesManager, together with its own item
 * list, so the delegates do all view-type selection, creation and binding.
 * RoadmapV2TimelineDecoration reads the same public list to find the item behind each row.
 */
package com.`is`.android.views.roadmapv2.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/**
 * Timeline adapter: each row is drawn by the delegate that claims its item. The item list is
 * mutable so a single row can be replaced in place.
 */
class RoadMapV2TimelineAdapter(
    private val delegatesManager: AdapterDelegatesManager<List<TimelineAdapterItem>>,
    items: List<TimelineAdapterItem>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy of the given list, with null treated as empty, so later changes to the caller's list
     * do not reach the adapter.
     */
    val items: MutableList<TimelineAdapterItem> = items.orEmpty().toMutableList()

    /**
     * Changes the contents of the same list object and notifies nothing, so the caller must call a
     * notify method afterwards.
     */
    fun setItems(newItems: List<TimelineAdapterItem>?) {
        items.clear()
        newItems?.let { items.addAll(it) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type is whatever the manager returns for the delegate that claims this item.
     */
    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    /**
     * Passes payloads on, so partial rebinds reach the delegates instead of falling back to a full
     * bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewRecycled(holder)
    }

    /**
     * The delegate decides whether a holder with transient state is recycled anyway.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        delegatesManager.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewDetachedFromWindow(holder)
    }
}
