package com.`is`.android.domain.usecases

import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.`is`.android.data.schedules.favorites.FavoriteNextDepartureRepository
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule

/**
 * The favorite schedule with its next departures loaded; unchanged when they could not be loaded.
 */
class GetFavoriteNextDepartureUseCase(private val repository: FavoriteNextDepartureRepository) {

    suspend operator fun invoke(favorite: FavoriteSchedule): FavoriteSchedule =
        when (val result = repository.getNextDepartures(favorite.favoriteSchedule)) {
            is Result.Success -> favorite.copy(nextDeparture = result.data)
            is Result.Error -> favorite.also { Timber.w(result.exception) }
        }
}
