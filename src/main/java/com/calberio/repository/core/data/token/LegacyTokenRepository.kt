/*
 * Supplies the app token and the user token through two Store4 caches that share the local data
 * source. The app token is fetched remotely with the basic auth token. The user token is refreshed
 * remotely from a refresh token and read from local storage, after moving any tokens still held in
 * shared preferences. Remote failures are handled differently: an app token failure throws, while
 * a user token failure yields an empty Option. setUserToken writes to local storage first and then
 * reads back through the user token store with skipMemory.
 */
package com.calberio.repository.core.data.token

import android.content.SharedPreferences
import androidx.core.content.edit
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.sdk.result.Result
import com.calberio.webservice.core.data.token.toAppToken
import com.calberio.webservice.core.data.token.toUserToken
import com.`is`.android.sharedextensions.skipMemory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Deprecated("Will replaced by DefaultTokenRepository when keycloak is implemented")
class LegacyTokenRepository constructor(
    private val basicAuthToken: String,
    private val remote: LegacyTokenRemoteDataSource,
    private val local: TokenLocalDataSource,
    private val shared: SharedPreferences
) : TokenRepository {

    /**
     * Keyed by Unit, so exactly one app token is cached. A failed fetch surfaces as the
     * IllegalStateException thrown by requestAppToken.
     */
    override val publicToken: Store<Unit, AppToken> = StoreBuilder.from(
        Fetcher.of { _: Unit -> requestAppToken(basicAuthToken) },
        SourceOfTruth.of(
            reader = { _: Unit -> local.readLegacyAppToken() },
            writer = { _: Unit, token: AppToken -> local.writeLegacyAppToken(token) },
            delete = { local.deleteLegacyAppToken() }
        )
    ).build()

    override suspend fun setUserTokenWithAuthCode(code: String): Result<Unit> {
        return Result.Error(NotImplementedError())
    }

    /**
     * The refresh token is the key only for fetching. The reader ignores the key, so every key
     * reads the same stored token.
     */
    override val userToken: Store<String, Option<UserToken>> = StoreBuilder.from(
        Fetcher.of { refreshToken: String -> this.remoteRefreshToken(basicAuthToken, refreshToken) },
        SourceOfTruth.of(
            reader = { _: String -> this.readUserToken() },
            writer = { _: String, token: Option<UserToken> ->
                token.orNull()?.let {
                    // A none() result is not written, so a failed refresh leaves the previously
                    // stored token in place.
                    local.writeUserToken(it)
                }
            },
            delete = { local.deleteUserToken() },
            deleteAll = { local.deleteUserToken() }
        )
    ).build()

    /**
     * Always present, and always equal to the basic auth token passed to the constructor.
     */
    override val fallbackToken: Option<String> = basicAuthToken.some()

    // Moves tokens still stored in the legacy shared preferences into the local data source
    private fun readUserToken(): Flow<Option<UserToken>> = flow {
        val accessToken = shared.getString("ACCESS_TOKEN", null)
        val refreshToken = shared.getString("REFRESH_TOKEN", null)
        // Migration needs both keys. If only one is present, nothing is removed and nothing is
        // written.
        if (accessToken != null && refreshToken != null) {
            shared.edit {
                remove("ACCESS_TOKEN")
                remove("REFRESH_TOKEN")
            }
            // The preferences held only the two strings, so the remaining fields are filled with
            // fixed values.
            local.writeUserToken(
                UserToken(
                    accessToken,
                    refreshToken,
                    3600,
                    "local",
                    "bearer"
                )
            )
        }
        // A null from local storage becomes none(), so collectors see an Option instead of a
        // nullable value.
        emitAll(local.readUserToken().map { it?.let { token -> token.some() } ?: none() })
    }

    override suspend fun setUserToken(token: UserToken?) {
        local.writeUserToken(token)
        // A null token also clears the store entry for the local() key, so no cached user token
        // survives the logout.
        if (token == null) {
            this.userToken.clear(com.calberio.repository.core.data.token.local())
        }
        this.userToken.skipMemory(com.calberio.repository.core.data.token.local()).orNull()
    }

    /**
     * Reads only the first emission of readUserToken, so this check also runs the preferences
     * migration.
     */
    override suspend fun hasConnectedUser(): Boolean = readUserToken()
        .firstOrNull()
        ?.orNull() != null

    private suspend fun remoteRefreshToken(
        basicAuthToken: String,
        refreshToken: String
    ): Option<UserToken> {
        // Errors become none() rather than an exception, unlike requestAppToken.
        return when (val result = remote.refreshToken(basicAuthToken, refreshToken)) {
            is Result.Success -> result.data.toUserToken().some()
            is Result.Error -> none()
        }
    }

    private suspend fun requestAppToken(basicAuthToken: String): AppToken {
        return when (val result = remote.appToken(basicAuthToken)) {
            is Result.Success -> result.data.toAppToken()
            is Result.Error -> throw IllegalStateException(result.toString())
        }
    }
}
