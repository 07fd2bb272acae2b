package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

/**
 * Appelé lorsqu'aucun trajet ToD du jour ou du lendemain n'est à afficher.
 */
internal object HomeBottomSheetViewModelGetTodUserJourneys222 : (MutableList<HomeItem>) -> Unit {
    /**
     * Changes the caller's list in place. If nothing matches, the list is left as it was.
     */
    override fun invoke(items: MutableList<HomeItem>) {
        items.removeAll(HomeBottomSheetViewModelGetTodUserJourneys222Filter)
    }
}
