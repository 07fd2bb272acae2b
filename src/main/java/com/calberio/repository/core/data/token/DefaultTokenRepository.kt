/*
 * Keeps the signed-in user's token in local storage and exposes it through a Store keyed by
 * refresh token, which asks the remote source for a new token when it fetches. Tokens from an auth
 * code, or set directly, are written locally before the Store is touched. A realm saved in shared
 * preferences, when present, is passed to both remote calls. A user counts as connected exactly
 * when a local token exists.
 */
package com.calberio.repository.core.data.token

import android.content.SharedPreferences

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.log.Timber
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.token.toUserToken
import com.`is`.android.sharedextensions.skipMemory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class DefaultTokenRepository(
    private val remote: TokenRemoteDataSource,
    private val local: TokenLocalDataSource,
    private val sharedPreferences: SharedPreferences
) : TokenRepository {

    companion object {
        const val PREF_REALM_NAME = "pref_realm_name"
    }

    override val publicToken: Store<Unit, AppToken>
        get() = TODO()

    /**
     * Only present tokens reach local storage, so a failed refresh (none) leaves the stored token
     * untouched. Delete and deleteAll ignore the key and both remove the single stored token.
     */
    override val userToken: Store<String, Option<UserToken>> = StoreBuilder.from(
        fetcher = Fetcher.of { refreshToken: String ->
            remoteRefreshToken(refreshToken)
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = {
                readUserToken()
            },
            writer = { _, token ->
                token.orNull()?.let { local.writeUserToken(it) }
            },
            delete = {
                Timber.d("Removing user token from DB")
                local.deleteUserToken()
            },
            deleteAll = {
                Timber.d("Removing user token from DB")
                local.deleteUserToken()
            }
        )
    ).build()

    override val fallbackToken: Option<Nothing> = none()

    override suspend fun hasConnectedUser(): Boolean {
        // Takes only the current local value; an empty flow and a none both give null, meaning not
        // connected.
        val mightHaveUserToken = readUserToken().firstOrNull()?.orNull()
        val userIsConnected = mightHaveUserToken != null
        Timber.d("Is user connected : $userIsConnected")
        return userIsConnected
    }

    private val realm: String?
        get() = sharedPreferences.getString(PREF_REALM_NAME, null)

    /**
     * Null from local storage becomes none(), so Store readers see Option rather than null.
     */
    private fun readUserToken(): Flow<Option<UserToken>> = local.readUserToken().map { userToken ->
        userToken?.let { it.some() } ?: none()
    }

    override suspend fun setUserToken(token: UserToken?) {
        Timber.d("Saving user token to DB")
        local.writeUserToken(token)
        // A null token also clears the Store's entry, so its cache cannot keep serving the old
        // token.
        if (token == null) {
            userToken.clear(local())
        }
        userToken.skipMemory(local()).orNull()
    }

    override suspend fun setUserTokenWithAuthCode(code: String): Result<Unit> {
        Timber.d("Registering user token with code")
        // Uses the realm-specific call when a realm is saved, otherwise the plain one; an error is
        // returned as is and nothing is stored.
        val result = realm?.let { remote.getToken(code, it) } ?: remote.getToken(code)
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                val userToken = result.data.toUserToken()
                setUserToken(userToken)
                Result.Success(Unit)
            }
        }
    }

    private suspend fun remoteRefreshToken(refreshToken: String): Option<UserToken> {
        val result = realm?.let { remote.refreshToken(it, refreshToken) }
            ?: remote.refreshToken(refreshToken)
        // Any error becomes none, so the fetcher yields an empty value instead of failing.
        return when (result) {
            is Result.Success -> {
                val userToken = result.data.toUserToken()
                userToken.some()
            }
            is Result.Error -> none()
        }
    }

}
