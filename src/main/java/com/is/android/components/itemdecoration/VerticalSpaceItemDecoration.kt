/*
 * Adds a fixed gap of verticalSpaceHeight pixels below every RecyclerView item, the last one
 * included, by setting only the bottom offset.
 */
package com.`is`.android.components.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * verticalSpaceHeight pixels under each row.
 */
class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = verticalSpaceHeight
    }
}
