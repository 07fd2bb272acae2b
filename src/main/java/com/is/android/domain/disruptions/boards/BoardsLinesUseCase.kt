/*
 * Builds the disruption board from one repository fetch. It splits the returned disruptions into
 * current and future groups, and marks the ones that touch favorite lines. The invoke operator
 * fetches the lines, hands a successful payload to the private builder, and returns an error
 * unchanged. The builder collects disruption ids from the lines. It then waits on the main
 * dispatcher until the favorite lines have settled, before filtering by favorites. Finally it asks
 * the adapter item factory for a current list, then a future list, and wraps both in
 * BoardsDisruptions.
 */
package com.`is`.android.domain.disruptions.boards

import com.calberio.log.Timber
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.LinesWithDisruptionsResponse
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.sharedextensions.getNextValue
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory
import kotlinx.coroutines.withContext

class BoardsLinesUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: DisruptionsBoardStatesAdapterItemFactory,
    private val favoritesManager: FavoritesManagerImpl
) {

    /**
     * disruptionsOnly goes to the repository unchanged, and later only the value 1 turns on the
     * factory's last flag, so 0 and 2 both pass false.
     */
    suspend operator fun invoke(dispatcher: CoroutinesDispatcherProvider, disruptionsOnly: Int): Result<BoardsDisruptions> {
        val response = repository.getBoardsLines(disruptionsOnly)

        // A null from the builder becomes a default BoardsDisruptions, so a success result never
        // wraps null.
        return when (response) {
            is Result.Success -> Result.Success(getBoardsLinesDisruptions(dispatcher, response.data, disruptionsOnly) ?: BoardsDisruptions())
            is Result.Error -> response
        }
    }

    private suspend fun getBoardsLinesDisruptions(
        dispatcher: CoroutinesDispatcherProvider,
        response: LinesWithDisruptionsResponse,
        disruptionsOnly: Int
    ): BoardsDisruptions? {

        val lines = response.lines

        // get Disruption ids in the current state
        val currentIds = response.lines.mapNotNull {
            // Each access is guarded so that a line or id that throws is logged and skipped
            // instead of failing the whole board. A line with null disruptions or currents yields
            // null and is dropped. distinct removes ids shared by several lines.
            try {
                it.disruptions?.currents?.mapNotNull { id ->
                    try {
                        id.id
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }.flatten().distinct()

        // get Disruption ids in the future state
        val futureIds = response.lines.mapNotNull {
            try {
                it.disruptions?.futures?.mapNotNull { id ->
                    try {
                        id.id
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }.flatten().distinct()

        // A disruption is kept when any line lists its id, so one disruption whose id appears in
        // both currents and futures lands in both groups.
        val currentDisruptions = response.disruptions.filter { disruption: LinesDisruption -> currentIds.contains(disruption.id) }
        val futureDisruptions = response.disruptions.filter { disruption: LinesDisruption -> futureIds.contains(disruption.id) }

        // wait on the main thread for the next settled favorite lines value
        val favLines = withContext(dispatcher.main) {
            // Any settled status other than SUCCESS logs a warning and leaves favLines null.
            favoritesManager.favoriteLines.getNextValue { it?.status != Status.LOADING }!!.let {
                when (it.status) {
                    Status.SUCCESS -> it.data
                    else -> null.also { _ ->
                        Timber.w(IllegalStateException())
                    }
                }
            }
        }

        // A disruption is a favorite when any of its lines shares an id with any favorite line.
        // For example, favorites {A} and disruption lines {B, A} match. With null favLines nothing
        // matches.
        val favCurrentDisruptions = currentDisruptions.filter { disruptionInfo ->
            favLines?.any { favLine ->
                disruptionInfo.lines.any { disruptionLine ->
                    favLine.id == disruptionLine.id
                }
            } ?: false
        }
        val favFutureDisruptions = futureDisruptions.filter { disruptionInfo ->
            favLines?.any { favLine ->
                disruptionInfo.lines.any { disruptionLine ->
                    favLine.id == disruptionLine.id
                }
            } ?: false
        }

        // The fifth argument is true only for the current list.
        return BoardsDisruptions(
            adapterItemFactory.getDisruptionsLines(
                lines,
                currentDisruptions,
                favLines,
                favCurrentDisruptions,
                true,
                disruptionsOnly == 1
            ),
            adapterItemFactory.getDisruptionsLines(
                lines,
                futureDisruptions,
                favLines,
                favFutureDisruptions,
                false,
                disruptionsOnly == 1
            )
        )
    }
}
