/*
 * Contract for token storage: a fallback token, a store keyed by Unit for the app token and one
 * keyed by String for the user token, plus calls to set and query the user token.
 */
package com.calberio.repository.core.data.token

import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.option.Option
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.sdk.result.Result

interface TokenRepository {

    val fallbackToken: Option<String>

    @Deprecated("Should be removed with the usage of keycloak service")
    val publicToken: Store<Unit, AppToken>

    val userToken: Store<String, Option<UserToken>>

    /**
     * Accepts null as well as a token.
     */
    suspend fun setUserToken(userToken: UserToken?)

    suspend fun setUserTokenWithAuthCode(code: String): Result<Unit>

    suspend fun hasConnectedUser(): Boolean
}
