/*
 * Passes board requests to the remote data source and keeps the last sub-networks board that
 * loaded successfully.
 */
package com.`is`.android.data.disruptions.boards

import com.calberio.sdk.result.Result
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.LinesDisruptionsResponse
import com.`is`.android.domain.LinesWithDisruptionsResponse
import com.`is`.android.domain.SubNetworksLinesDisruptionsRawResponse
import com.`is`.android.domain.itOrEmpty

/**
 * The disruption boards of the network. The last sub-networks board loaded is kept, so that a
 * sub-network picked in it is shown without a new request.
 */
class BoardsRepository(private val remoteDataSource: BoardsRemoteDataSource) {

    /**
     * Starts as the empty response that itOrEmpty gives for null, so readers never see null before
     * the first load.
     */
    var subnetworksDisruptionsCache: SubNetworksLinesDisruptionsRawResponse =
        (null as SubNetworksLinesDisruptionsRawResponse?).itOrEmpty()
        /**
         * Only getBoardsSubnetworks changes the cache.
         */
        private set

    suspend fun getBoard(): Result<LinesDisruptionsResponse> =
        remoteDataSource.loadBoardDisruptions()

    suspend fun getBoardsSubnetworks(): Result<SubNetworksLinesDisruptionsRawResponse> =
        remoteDataSource.loadBoardsSubnetworksDisruptions().also {
            // A failed request keeps the previous board, so a sub-network picked earlier still
            // shows.
            if (it is Result.Success) subnetworksDisruptionsCache = it.data
        }

    /**
     * disruptionsOnly is passed through unchanged as an Int.
     */
    suspend fun getBoardsLines(disruptionsOnly: Int): Result<LinesWithDisruptionsResponse> =
        remoteDataSource.loadBoardsLinesDisruptions(disruptionsOnly)

    /**
     * linesIdsParams may be null and is passed through as given.
     */
    suspend fun getFavoritesLinesDisruptions(linesIdsParams: String?): Result<LineTimeSortedLinesDisruptionsResponse> =
        remoteDataSource.loadFavoritesLinesDisruptions(linesIdsParams)
}
