/*
 * Caches the app token in a Store4 store: reads come from the local token data source, and when
 * the store fetches, it calls the remote data source and converts the response to an AppToken. The
 * store then hands that token to the writer, which saves it locally. Delete clears the saved
 * token.
 */
package com.calberio.repository.core.data.keycloak

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.model.core.data.token.AppToken
import com.calberio.repository.core.data.token.TokenLocalDataSource
import com.calberio.sdk.result.getOrNull
import com.calberio.webservice.core.data.token.toAppToken

class DefaultKeycloakRepository(
    private val remote: KeycloakRemoteDataSource,
    private val local: TokenLocalDataSource
) : KeycloakRepository {

    /**
     * The key type is Unit, so the store holds one token entry, and every fetch and read ignores
     * the key.
     */
    override val appToken: Store<Unit, AppToken> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> requestAppToken() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { local.readAppToken() },
            writer = { _, token -> local.writeAppToken(token) },
            delete = { local.deleteAppToken() }
        )
    ).build()

    // Fails when the remote call does not return a token
    private suspend fun requestAppToken(): AppToken = remote.appToken().getOrNull()?.toAppToken()!!
}
