/*
 * Updates a home item list by dropping filtered items, then appending the constructor's list.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

internal class HomeBottomSheetViewModelGetSavedRoadMapJourneys2(private val list: List<HomeItem>) :
    (MutableList<HomeItem>) -> Unit {

    override fun invoke(items: MutableList<HomeItem>) {
        // Removal runs first, so items appended from list are kept even if the filter matches
        // them.
        items.removeAll(HomeBottomSheetViewModelGetSavedRoadMapJourneys2Filter)
        items.addAll(list)
    }
}
