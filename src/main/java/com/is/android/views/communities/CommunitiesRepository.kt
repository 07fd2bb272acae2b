/*
 * Turns each CommunityService call into a Result through requestResult, each with its own error
 * message; the join call passes Unit as emptyBody, matching its Unit response type.
 */
package com.`is`.android.views.communities

import com.calberio.sdk.result.Result
import com.`is`.android.data.remote.requestResult

/**
 * The communities of the network and the joining of one.
 */
class CommunitiesRepository(private val service: CommunityService) {

    suspend fun getCommunities(): Result<List<Community>> =
        requestResult("Unable to get the communities") { service.getCommunities() }

    suspend fun joinCommunity(community: Community, code: String?, email: String?): Result<Unit> =
        requestResult("Unable to join the community", emptyBody = Unit) {
            service.joinCommunity(community.id, code, email)
        }
}
