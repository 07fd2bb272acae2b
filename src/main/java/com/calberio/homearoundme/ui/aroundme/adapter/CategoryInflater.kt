/*
 * Inflates the category row, which holds a nested list, with false, so the parent only supplies
 * layout params and the caller attaches the returned row itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryRecyclerViewBinding

internal object CategoryInflater: Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemCategoryRecyclerViewBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AroundMeBottomSheetItemCategoryRecyclerViewBinding = AroundMeBottomSheetItemCategoryRecyclerViewBinding.inflate(inflater, parent, false)
}
