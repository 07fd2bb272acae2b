/*
 * Adapts the menu item list to rows of a RecyclerView, giving each row the shared view model so a
 * tap can close the menu.
 */
package com.calberio.core.ui.bottomsheetmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.databinding.BottomSheetMenuItemBinding

class BottomSheetMenuAdapter(private val viewModel: BottomSheetMenuViewModel) : RecyclerView.Adapter<BottomSheetMenuViewHolder>() {

    /**
     * This list is cleared and refilled in place by update, never reassigned there.
     */
    var items: MutableList<BottomSheetMenuItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetMenuViewHolder =
            BottomSheetMenuViewHolder(viewModel, BottomSheetMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BottomSheetMenuViewHolder, position: Int) {
        // getOrNull skips binding for a position outside the list instead of throwing.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int = items.size

    fun update(newItems: List<BottomSheetMenuItem>) {
        items.clear()
        items.addAll(newItems)
        // The whole list is replaced, so every row is redrawn rather than animating individual
        // changes.
        notifyDataSetChanged()
    }
}
