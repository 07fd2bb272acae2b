/*
 * Combines the transit-pass stream from the repository with the current user, and marks each pass
 * as enabled when its id is in the user's itinerary. Data emissions holding a successful result
 * are rewritten through both the public-transit and the msp pass sets, and the extension function
 * walks the nested categories recursively. Failed results inside a data emission keep their error,
 * and non-data responses such as loading states pass through unchanged.
 */
package com.calberio.route.domain.subscriptions

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.repository.route.TransitPassRepository
import com.calberio.sdk.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class FetchTransitPassesImpl(
        private val repository: TransitPassRepository,
        private val getUser: GetUserUseCase
) : FetchTransitPasses {
    override fun invoke(): Flow<StoreResponse<Result<TransitPasses>>> {
        val userFlow = getUser.invoke()

        // The second argument asks Store to emit any cached value first and then refresh from the
        // fetcher, so subscribers can see more than one data emission.
        val transitPasses = repository.passes.stream(StoreRequest.cached(Unit, true))
        // The combine only emits once both flows have produced a value. It then re-emits whenever
        // either flow changes, so a user update re-marks the latest passes without refetching
        // them.
        return transitPasses.combine(userFlow) { response, user ->
            when (response) {
                is StoreResponse.Data -> {
                    val result = when (val value = response.value) {
                        is Result.Error -> value
                        is Result.Success -> {
                            // Only the two pass sets are replaced; a set that is null stays null.
                            value.data.copy(
                                    publicTransit = value.data.publicTransit?.initializeWithUserInfo(
                                            user
                                    ),
                                    msp = value.data.msp?.initializeWithUserInfo(user)
                            ).let {
                                Result.Success(it)
                            }
                        }
                    }
                    // The original origin is kept, so collectors can still tell cached data from
                    // fetched data.
                    StoreResponse.Data(result, response.origin)
                }
                else -> response
            }
        }
    }

    // Marks the passes the user is subscribed to, recursing into the sub-categories.
    private fun TransitPassSet.initializeWithUserInfo(user: UserInfo.Default?): TransitPassSet =
            if (user != null)
                /**
                 * A null user leaves the enabled flags exactly as the repository returned
                 * them.
                 */
                copy(
                        items = items.map {
                            // For example, with itinerary ids a and c, items a, b and c get
                            // enabled true, false and true.
                            it.copy(
                                    enabled = user.transitPassesItinerary
                                            .map { it.id }
                                            .contains(it.id)
                            )
                        },
                        categories = categories.map { it.initializeWithUserInfo(user) }
                )
            else this
}
