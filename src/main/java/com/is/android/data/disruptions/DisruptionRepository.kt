/*
 * Loads disruptions through InstantCoreService, wrapping each response in a Result with its own
 * error message.
 */
package com.`is`.android.data.disruptions

import com.calberio.sdk.result.Result
import com.`is`.android.Contents
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.requestResult
import com.`is`.android.domain.disruptions.Disruption
import com.`is`.android.domain.disruptions.LinesDisruption

/**
 * Disruptions of the current network, one at a time, as opened from a notification or a card.
 */
class DisruptionRepository(
    private val contents: Contents,
    private val service: InstantCoreService
) {

    /**
     * The network id is read from contents on every call, so a network change applies to the next
     * request. An empty list is given as emptyBody.
     */
    suspend fun getDisruptions(type: String): Result<List<Disruption>> =
        requestResult("Error loading $type disruptions", emptyBody = emptyList()) {
            service.getDisruptions(contents.network.id, type)
        }

    /**
     * No emptyBody is given, unlike getDisruptions.
     */
    suspend fun getLineDisruption(disruptionId: String): Result<LinesDisruption> =
        requestResult("Error loading disruption $disruptionId") {
            service.getDisruption(contents.network.id, disruptionId)
        }
}
