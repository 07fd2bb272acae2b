/*
 * Builds the disruptions board by fetching it from the repository. Only when that succeeds does it
 * load the favorite lines and have the item factory turn the current and future disruptions into
 * board items; a repository error is returned unchanged.
 */
package com.`is`.android.domain.disruptions.boards

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory

/**
 * The network's disruptions board: the disruptions in progress and those to come, the ones on the
 * user's favorite lines first.
 */
class BoardUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: DisruptionsBoardStatesAdapterItemFactory,
    private val favoritesManager: FavoritesManagerImpl
) {

    suspend operator fun invoke(dispatcher: CoroutinesDispatcherProvider): Result<BoardsDisruptions> =
        when (val response = repository.getBoard()) {
            is Result.Success -> {
                val board = response.data
                // Null when favorites could not be read; onFavoriteLines then returns an empty
                // list, so no disruption is put forward as a favorite.
                val favLines = favoritesManager.loadFavoriteLines(dispatcher)
                // The last argument tells the factory which list it gets: true for disruptions in
                // progress, false for those to come.
                Result.Success(
                    BoardsDisruptions(
                        adapterItemFactory.getDisruptions(board.currents, favLines, board.currents.onFavoriteLines(favLines), true),
                        adapterItemFactory.getDisruptions(board.futures, favLines, board.futures.onFavoriteLines(favLines), false)
                    )
                )
            }
            is Result.Error -> response
        }
}
