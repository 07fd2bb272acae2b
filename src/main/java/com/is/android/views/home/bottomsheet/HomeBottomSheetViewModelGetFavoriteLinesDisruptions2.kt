/*
 * Removes every disruption header and disruption row from a mutable home item list, acting as a
 * list update function.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHeader
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHomeItem

private val favoriteLinesDisruptionsFilter2: (HomeItem) -> Boolean = {
    it is DisruptionHeader || it is DisruptionHomeItem
}

internal object HomeBottomSheetViewModelGetFavoriteLinesDisruptions2 : (MutableList<HomeItem>) -> Unit {

    /**
     * Other items keep their relative order, and a list without disruption items is left
     * unchanged.
     */
    override fun invoke(homeItemList: MutableList<HomeItem>) {
        homeItemList.removeAll(favoriteLinesDisruptionsFilter2)
    }
}
