package com.`is`.android.views.home.bottomsheet

import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import kotlinx.coroutines.withContext

/**
 * Fetches the favorite's next departure on the calling dispatcher before switching to main.
 */
private suspend fun HomeBottomSheetViewModel.loadFavoriteNextDeparture(fav: FavoriteSchedule) {
    val favNextDepartures = favoriteNextDepartures(fav)
    // The item is updated on the main dispatcher; nothing is set when no departure was found
    withContext(dispatcherProvider.main) {
        favNextDepartures?.let {
            setFavoriteScheduleNextDepartureItem(it)
        }
    }
}
