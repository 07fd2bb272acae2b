package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem

/**
 * Category filters are the same row when they show the same category.
 */
internal object Diff : DiffUtil.ItemCallback<CategoryItem.Mode>() {
    override fun areItemsTheSame(oldItem: CategoryItem.Mode, newItem: CategoryItem.Mode): Boolean =
        oldItem.category == newItem.category

    override fun areContentsTheSame(oldItem: CategoryItem.Mode, newItem: CategoryItem.Mode): Boolean =
        oldItem == newItem
}
