package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryRecyclerViewBinding

internal object CategoryBinder: Function2<() -> CategoryItem, AroundMeBottomSheetItemCategoryRecyclerViewBinding, Unit> {
    override fun invoke(
        function: () -> CategoryItem,
        binding: AroundMeBottomSheetItemCategoryRecyclerViewBinding
    ) {
        binding.categoryRecyclerView.run {
            // Deferred until after layout, when width is measured; before that it reads zero.
            post {
                val itemCount = adapter?.itemCount ?: 0
                // With more than five categories, pad each side by half of a fifth of the list width
                val padding = if (itemCount > 5) width / 5 / 2 else 0
                // Example: width 1000 and six items give 1000/5/2 = 100 on each side.
                setPadding(padding, 0, padding, 0)
                smoothScrollToPosition(0)
            }
        }
    }
}
