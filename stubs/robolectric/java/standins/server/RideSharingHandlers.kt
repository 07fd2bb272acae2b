// Stand-in back end, ride-sharing ads (stands in for InstantCore v3's ride-sharing ads): a
// driver reads, disables or enables, deletes and extends the route of the ads they own; a user
// reads their ride-sharing trips.
package standins.server

import com.`is`.android.domain.CreateAdResponse
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import standins.server.StandInServer.Companion.V3

internal fun rideSharingRoutes(state: StandInState) = routes {

    /** Runs [block] on the ad of the path when the signed-in user owns it; 401 or 404 otherwise. */
    fun owned(call: Call, block: (StandInState.RideSharingAdData) -> Reply): Reply {
        val user = state.user(call) ?: return Reply.error(401, "A valid user token is required")
        val ad = state.rideSharingAds[call.param("adId")]?.takeIf { it.ownerId == user.id }
            ?: return Reply.error(404, "No ad ${call.param("adId")} of this user")
        return block(ad)
    }

    get("networks/{networkId}/users/{userId}/ridesharingAds", V3) { call ->
        val user = state.user(call) ?: return@get Reply.error(401, "A valid user token is required")
        if (user.id.toString() != call.param("userId")) return@get Reply.error(403, "Not your ads")
        val adId = call.query("adId")
        val ads = state.rideSharingAds.values.filter { it.ownerId == user.id && (adId == null || it.id == adId) }
        Reply.json(RideSharingAds(ads.sortedBy { it.id }.map { RideSharingAd(it.id) }))
    }

    // "My trips": the signed-in user's ride-sharing trips.
    get("networks/{networkId}/users/{userId}/userJourneys", V3) { call ->
        val user = state.user(call) ?: return@get Reply.error(401, "A valid user token is required")
        if (user.id.toString() != call.param("userId")) return@get Reply.error(403, "Not your trips")
        Reply.json(state.rideSharingTrips.values.filter { it.userId == user.id }.sortedBy { it.id }.map { UserJourney(it.id, it.type) })
    }

    put("networks/{networkId}/ridesharingAds/{adId}/state", V3) { call ->
        owned(call) { ad ->
            val newState = call.query("state")?.takeIf { it == "X0" || it == "X1" }
                ?: return@owned Reply.error(400, "state must be X0 or X1")
            ad.state = newState
            Reply.json(CreateAdResponse(ad.id))
        }
    }

    post("networks/{networkId}/ridesharingAds/{adId}/steps", V3) { call ->
        owned(call) { ad ->
            val step = call.bodyTree().takeIf { it.isJsonObject && it.asJsonObject.size() > 0 }
                ?: return@owned Reply.error(400, "A step is required")
            ad.steps.add(step.asJsonObject)
            Reply.ok()
        }
    }

    delete("networks/{networkId}/ridesharingAds/{adId}", V3) { call ->
        owned(call) { ad ->
            state.rideSharingAds.remove(ad.id)
            Reply.noContent()
        }
    }
}
