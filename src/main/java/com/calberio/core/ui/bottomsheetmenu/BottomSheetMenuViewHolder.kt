/*
 * Binds one menu item to its row layout and wires its tap handling.
 */
package com.calberio.core.ui.bottomsheetmenu

import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.databinding.BottomSheetMenuItemBinding

class BottomSheetMenuViewHolder(private val viewModel: BottomSheetMenuViewModel,
                                private val binding: BottomSheetMenuItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BottomSheetMenuItem) {
        // A non-null overrideLabel wins; only otherwise is the label resource resolved.
        binding.setTitle(item.overrideLabel ?: item.label.getString(binding.rootView.context).toString())
        binding.setData(item)
        binding.rootView.setOnClickListener {
            // The item's action runs first, then the whole menu is hidden.
            item.interaction()
            viewModel.hide()
        }
    }
}
