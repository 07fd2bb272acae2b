package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

internal object HomeBottomSheetViewModelGetFavoriteLinesDisruptions3 : (MutableList<HomeItem>) -> Unit {

    /**
     * Every item matching the filter is removed; no match leaves the list unchanged.
     */
    override fun invoke(homeItemList: MutableList<HomeItem>) {
        homeItemList.removeAll(favoriteLinesDisruptionsFilter3)
    }
}
