/*
 * Combines the locally stored token stream with the cached user stream, so a new user value is
 * computed whenever either stream emits a changed response. Duplicate responses are dropped on
 * each stream first.
 */
package com.calberio.repository.authentication.data

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.orNull
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.repository.core.data.token.local
import com.`is`.android.sharedextensions.fresh
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

// Emits the user only while a token is present, fetching it fresh when no cached user exists.
internal fun DefaultUserRepository.optionalUser(): Flow<UserInfo.Default?> {

    return tokenRepository.userToken.stream(StoreRequest.cached(local(), refresh = false)).distinctUntilChanged()
            .combine(
                    user.stream(StoreRequest.cached(Unit, refresh = false)).distinctUntilChanged()
            ) { tokenResponse, userResponse ->
        val isAuthenticated = when (tokenResponse.requireData()) {
            is Option.None -> false
            else -> true
        }
        // Without a token the result is null whatever the user response holds, and no fresh fetch
        // is made.
        if (!isAuthenticated) return@combine null

        when (userResponse) {
            is StoreResponse.Data -> {
                // A Data response with an empty value, or any loading or error response, falls
                // back to a fresh fetch of the user, which may itself give null.
                userResponse.value.orNull() ?: user.fresh().orNull()
            }
            else -> user.fresh().orNull()
        }
    }
}
