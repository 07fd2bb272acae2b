/*
 * Builds the sub-network disruptions board. On a successful fetch it splits the raw disruptions
 * into those in progress and those to come, using the ids the lines list, then loads the favorite
 * lines. The factory then builds one item list for each; an error result passes through unchanged.
 */
package com.`is`.android.domain.disruptions.boards

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.SubNetworksLinesDisruptionsRawResponse
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.views.disruptions.states.factory.DisruptionsSubNetworkBoardStatesAdapterItemFactory

/**
 * The disruptions board by sub-network: for each sub-network, its lines and their disruptions in
 * progress or to come.
 */
class BoardsSubnetworksUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: DisruptionsSubNetworkBoardStatesAdapterItemFactory,
    private val favoritesManager: FavoritesManagerImpl
) {

    suspend operator fun invoke(dispatcher: CoroutinesDispatcherProvider): Result<BoardsDisruptions> =
        when (val response = repository.getBoardsSubnetworks()) {
            is Result.Success -> Result.Success(getBoardsSubnetworksDisruptions(dispatcher, response.data))
            is Result.Error -> response
        }

    private suspend fun getBoardsSubnetworksDisruptions(
        dispatcher: CoroutinesDispatcherProvider,
        response: SubNetworksLinesDisruptionsRawResponse
    ): BoardsDisruptions {
        // A line lists the ids of its disruptions in progress and to come; a disruption listed by
        // no line is left out.
        val currentIds = response.lines.flatMap { line -> line.disruptions?.currents?.map { it.id } ?: emptyList() }.toSet()
        // Sets collapse an id listed by several lines and make the membership tests below constant
        // time.
        val futureIds = response.lines.flatMap { line -> line.disruptions?.futures?.map { it.id } ?: emptyList() }.toSet()
        // The filters keep the server's order, and a disruption listed as in progress by one line
        // and to come by another lands in both lists. Example: currents {d1}, futures {d2} and
        // disruptions [d3, d1, d2] give [d1] and [d2].
        val currentDisruptions = response.disruptions.filter { currentIds.contains(it.id) }
        val futureDisruptions = response.disruptions.filter { futureIds.contains(it.id) }

        // Null when the favorites could not be read; it is handed to the factory as is.
        val favLines = favoritesManager.loadFavoriteLines(dispatcher)

        return BoardsDisruptions(
            adapterItemFactory.getSubNetworksDisruptions(response.subNetworks, response.lines, currentDisruptions, favLines, true),
            adapterItemFactory.getSubNetworksDisruptions(response.subNetworks, response.lines, futureDisruptions, favLines, false)
        )
    }
}
