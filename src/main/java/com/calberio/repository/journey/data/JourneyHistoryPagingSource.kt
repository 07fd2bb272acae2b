package com.calberio.repository.journey.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calberio.sdk.result.Result
import com.calberio.webservice.route.data.JourneysResponse
import java.util.Date
import kotlin.math.max

/**
 * Pages of the user's past journeys from [from] until the source was created. Keys are offsets
 * (the number of items to skip, or for a prepend the offset the page ends at); the end is
 * reached on a page shorter than asked for.
 */
class JourneyHistoryPagingSource(
    private val remote: JourneyRemoteDataSource,
    private val from: Long,
) : PagingSource<Int, JourneysResponse.Group.ResultJourney>() {

    /**
     * Fixed at creation, so that offsets keep pointing at the same items while paging.
     */
    private val to: Long = Date().time

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JourneysResponse.Group.ResultJourney> {
        val skip = if (params is LoadParams.Prepend) max(0, params.key - params.loadSize) else params.key ?: 0
        val size = if (params is LoadParams.Prepend) params.key - skip else params.loadSize
        return when (val result = remote.getJourneysHistoryDetails(skip, size, from, to)) {
            is Result.Error -> LoadResult.Error(result.exception)
            is Result.Success -> LoadResult.Page(
                data = result.data.filterNotNull(),
                prevKey = if (skip == 0) null else skip,
                nextKey = if (result.data.size < size) null else skip + result.data.size,
            )
        }
    }

    /**
     * Reloads from the page closest to where the user was.
     */
    override fun getRefreshKey(state: PagingState<Int, JourneysResponse.Group.ResultJourney>): Int? =
        state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page ->
                page.prevKey ?: page.nextKey?.minus(page.data.size)
            }
        }
}
