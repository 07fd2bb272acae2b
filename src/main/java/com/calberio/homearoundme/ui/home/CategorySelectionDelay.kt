/*
 * Suspends for the given duration, then asks the home fragment's bottom sheet to select and scroll
 * to a category, if the view and sheet still exist.
 */
package com.calberio.homearoundme.ui.home

import android.view.View
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.delay

internal suspend fun NavigationFragment.selectCategoryAfterDelay(
    homeFragment: HomeFragment,
    anchor: View,
    durationMilli: Long,
    category: ProximityFilters.Category
) {
    delay(durationMilli)
    // The view can be destroyed during the delay; when it is null, the selection is skipped.
    if (view != null) {
        try {
            with(homeFragment.aroundMeBottomSheetFragment) {
                // A missing bottom sheet fragment means nothing is selected.
                if (this != null) {
                    selectAndScrollCategoryItem(category)
                }
            }
        } catch (exception: Exception) {
            // Any failure while selecting is logged as a warning instead of propagating to the
            // calling coroutine.
            Timber.w(exception)
        }
    }
}
