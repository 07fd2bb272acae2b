/*
 * Edits a home item list in place, removing every item that
 * HomeBottomSheetViewModelGetProximities2Filter matches.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

internal object HomeBottomSheetViewModelGetProximities2 : (MutableList<HomeItem>) -> Unit {
    override fun invoke(items: MutableList<HomeItem>) {
        items.removeAll(HomeBottomSheetViewModelGetProximities2Filter)
    }
}
