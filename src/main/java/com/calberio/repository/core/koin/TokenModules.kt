/*
 * Builds the Koin definitions for token handling by joining three other modules with one declared
 * here. The OAuth base URL comes from the server address stored in SharedPreferences and
 * configures the Retrofit OauthService, which the remote data sources use along with the local
 * token database. A boolean resource decides which TokenRepository implementation is bound.
 * Because the module sets createdAtStart to false, each singleton is built on first request.
 */
package com.calberio.repository.core.koin

import android.content.SharedPreferences
import android.content.res.Resources
import android.util.Base64
import com.calberio.repository.core.R
import com.calberio.repository.core.api.OauthService
import com.calberio.repository.core.data.token.DefaultTokenRepository
import com.calberio.repository.core.data.token.LegacyTokenRemoteDataSource
import com.calberio.repository.core.data.token.LegacyTokenRepository
import com.calberio.repository.core.data.token.TokenLocalDataSource
import com.calberio.repository.core.data.token.TokenRemoteDataSource
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.okhttpclients.OauthOkHttpClient
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.repository.core.util.getStoredServerAddress
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val tokenModules = listOf(
    tokenServiceModule,
    configurationModule,
    keycloakModule
) +

    module(createdAtStart = false, override = false) {

        // Built once per Koin instance, so a server address saved later is not seen until Koin
        // restarts.
        single<BaseUrlString.Oauth> {
            val sharedPref: SharedPreferences = get()
            val resource: Resources = androidContext().resources
            val url = sharedPref.getStoredServerAddress(resource) + "InstantUser/"
            BaseUrlString.Oauth(url)
        }

        single<OauthService> {
            // Uses the OAuth base URL and a dedicated OkHttp client with the basic and logging
            // interceptors, so these calls do not share another client's setup.
            val retrofit = Retrofit.Builder()
                .baseUrl(get<BaseUrlString.Oauth>().url)
                .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
                .client(
                    OauthOkHttpClient(
                        get<BasicInterceptor>(),
                        get<HttpLoggingInterceptor>()
                    ),
                ).build()
            retrofit.create(OauthService::class.java)
        }

        single {
            // One database instance is kept, and TokenLocalDataSource receives it through get().
            createTokenDataBase(androidContext())
        }

        single {
            TokenLocalDataSource(get())
        }

        single {
            LegacyTokenRemoteDataSource(
                get(),
                get()
            )
        }

        single {
            TokenRemoteDataSource(
                get(),
                get()
            )
        }

        // Keycloak-enabled builds use the new token flow, others the legacy OAuth one
        single<TokenRepository> {
            // Read only when the repository singleton is first created, so the choice is fixed for
            // the Koin instance's life.
            val hasKeycloakAuthentication =
                androidContext().resources.getBoolean(R.bool.has_keycloak_authent)
            if (hasKeycloakAuthentication) {
                DefaultTokenRepository(
                    get(),
                    get(),
                    get()
                )
            } else {
                LegacyTokenRepository(
                    getBasicToken(),
                    get(),
                    get(),
                    get()
                )
            }

        }.bind<TokenRepository>()

    }

// Basic authorization header built from the OAuth client credentials
private fun getBasicToken(): String {
    val stringToEncrypt = "<client-id>:<client-secret>"
    // NO_WRAP keeps the Base64 output on one line, since a line break would corrupt the header
    // value.
    val authToken =
        Base64.encodeToString(stringToEncrypt.toByteArray(), Base64.NO_WRAP)
    return "Basic $authToken"
}
