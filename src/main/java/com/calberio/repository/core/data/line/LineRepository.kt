package com.calberio.repository.core.data.line

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.LinesResponse

/**
 * Stores are keyed by line id; their values are Results, so failures arrive as values.
 */
interface LineRepository {

    val line: Store<String, Result<LinesResponse>>

    /**
     * The HTML of the line's twitter feed.
     */
    val twitterFeed: Store<String, Result<String>>

    suspend fun getTodZoneInformation(lineId: String): Result<AroundMeZone.Tod>
}
