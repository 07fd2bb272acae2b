package com.`is`.android.domain.usecases

import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.disruptions.LineTimeSortedLinesDisruptions

/**
 * The current disruptions of the given lines, line by line; empty when they could not be loaded.
 */
data class GetFavoriteDisruptionsUseCase(private val repository: BoardsRepository) {

    suspend operator fun invoke(lineIds: List<String>): List<LineTimeSortedLinesDisruptions> =
        when (val result = repository.getFavoritesLinesDisruptions(lineIds.joinToString(","))) {
            is Result.Success -> result.data.lines
            is Result.Error -> emptyList<LineTimeSortedLinesDisruptions>().also { Timber.w(result.exception) }
        }
}
