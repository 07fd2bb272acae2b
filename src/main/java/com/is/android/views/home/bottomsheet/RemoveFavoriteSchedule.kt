/*
 * Removes the schedule from the displayed home list first, then asks favoriteManager to delete it
 * by its id.
 */
package com.`is`.android.views.home.bottomsheet

import com.`is`.android.sharedextensions.getNextValue
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule

internal suspend fun HomeBottomSheetViewModel.removeFavoriteSchedule(item: FavoriteSchedule) {
    updateHomeItemList(removeFavoriteScheduleUpdate(item))
    favoriteManager.removeFavoriteSchedule(item.favoriteSchedule.id).getNextValue { true }
}
