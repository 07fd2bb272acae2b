/*
 * Strips disruption headers and rows from a mutable home item list when invoked, leaving all other
 * items in their original order.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHeader
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHomeItem

/**
 * Same as the filter of HomeBottomSheetViewModelGetFavoriteLinesDisruptions2: disruption headers
 * and rows.
 */
private val favoriteLinesDisruptionsFilter3: (HomeItem) -> Boolean = {
    it is DisruptionHeader || it is DisruptionHomeItem
}

internal object HomeBottomSheetViewModelGetFavoriteLinesDisruptions3 : (MutableList<HomeItem>) -> Unit {

    /**
     * Behaves like HomeBottomSheetViewModelGetFavoriteLinesDisruptions2 but uses its own filter
     * value, so editing one filter leaves the other unchanged.
     */
    override fun invoke(homeItemList: MutableList<HomeItem>) {
        homeItemList.removeAll(favoriteLinesDisruptionsFilter3)
    }
}
