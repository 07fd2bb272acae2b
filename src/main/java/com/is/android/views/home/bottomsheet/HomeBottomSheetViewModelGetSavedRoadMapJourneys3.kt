/*
 * Edits a home item list in place, removing every item that
 * HomeBottomSheetViewModelGetSavedRoadMapJourneys3Filter matches.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

internal object HomeBottomSheetViewModelGetSavedRoadMapJourneys3 : (MutableList<HomeItem>) -> Unit {

    override fun invoke(items: MutableList<HomeItem>) {
        items.removeAll(HomeBottomSheetViewModelGetSavedRoadMapJourneys3Filter)
    }
}
