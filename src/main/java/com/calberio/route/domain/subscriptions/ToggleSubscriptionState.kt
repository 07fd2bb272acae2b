/*
 * Forwards one pass id and its new enabled state to the user repository.
 */
package com.calberio.route.domain.subscriptions

import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result

class ToggleSubscriptionState(private val repo: UserRepository) {
    suspend operator fun invoke(id: String, newState: Boolean): Result<Unit> =
            repo.toggleTransitPass(id, newState)
}
