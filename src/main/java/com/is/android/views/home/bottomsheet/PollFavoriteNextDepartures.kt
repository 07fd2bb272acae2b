/*
 * Waits 30 seconds, then, while job is active, refreshes each FavoriteSchedule in bottomSheetList
 * through getFavoriteNextDeparture and waits again; a null list value skips that round.
 */
package com.`is`.android.views.home.bottomsheet

import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.delay

internal suspend fun HomeBottomSheetViewModel.pollFavoriteNextDepartures(job: CompletableJob) {
    delay(30_000)
    while (job.isActive) {
        bottomSheetList.value?.filterIsInstance<FavoriteSchedule>()?.forEach {
            getFavoriteNextDeparture(it)
        }
        delay(30_000)
    }
}
