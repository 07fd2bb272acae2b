/*
 * Builds the app's HTTP clients through Koin: okHttpModule defines the default OkHttpClient and a
 * "public" one, and interceptorModule defines the interceptors and authenticators they draw on.
 * Both modules must be loaded together, because the client factories resolve those interceptors
 * with get(). Each definition is a single, so one instance is built on first request and shared
 * afterwards.
 */
package com.calberio.core.koin

import com.calberio.core.okhttpclients.DefaultOkHttpClient
import com.calberio.core.okhttpclients.LegacyOkHttpClient
import com.calberio.core.okhttpclients.PublicOkHttpClient
import com.calberio.core.okhttpclients.interceptors.BiInterceptor
import com.calberio.core.okhttpclients.interceptors.ExpireTokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.LegacyTokenInterceptor
import com.calberio.core.okhttpclients.interceptors.TokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.TokenInterceptor
import com.calberio.repository.core.R
import com.calberio.repository.core.okhttpclients.interceptors.LegacyBasicInterceptor
import com.`is`.android.sharedextensions.getVersionCode
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val okHttpModule = module {
    single<OkHttpClient> {
        // The resource flag is read only once, when the singleton is first built, so the choice
        // holds for the whole process. True gives the token interceptor and authenticator pair
        // with the basic interceptor; false gives the legacy token interceptor, expire-token
        // authenticator and legacy basic interceptor.
        if (androidContext().resources.getBoolean(R.bool.has_keycloak_authent)) {
            DefaultOkHttpClient(
                    flipperLoggerInterceptor = getOrNull(),
                    httpLoggingInterceptor = get(),
                    biInterceptor = get(),
                    basicInterceptor = get(),
                    tokenAuthenticator = get(),
                    tokenInterceptor = get()
            )
        } else {
            LegacyOkHttpClient(
                    flipperLoggerInterceptor = getOrNull(),
                    httpLoggingInterceptor = get(),
                    biInterceptor = get(),
                    legacyTokenInterceptor = get(),
                    expireTokenAuthenticator = get(),
                    legacyBasicInterceptor = get()
            )
        }
    }

    // The "public" qualifier keeps this client apart from the unqualified one, and it is given no
    // token interceptor or authenticator.
    single<OkHttpClient>(named("public")) {
        PublicOkHttpClient(
                flipperLoggerInterceptor = getOrNull(),
                httpLoggingInterceptor = get(),
                biInterceptor = get(),
                basicInterceptor = get()
        )
    }
}

val interceptorModule = module {
    single {
        TokenInterceptor(
                repository = get(),
                dispatcherProvider = get()
        )
    }

    single {
        LegacyTokenInterceptor(
                repository = get(),
                dispatcherProvider = get()
        )
    }

    single {
        TokenAuthenticator(
                repository = get(),
                androidContext = androidContext()
        )
    }

    single {
        ExpireTokenAuthenticator(
                repository = get()
        )
    }

    single {
        BiInterceptor(
                koin = getKoin(),
                userSession = get()
        )
    }

    single {
        // The version code is read from the context when this singleton is built and passed as the
        // service header value.
        val versionCode = androidContext().getVersionCode()

        LegacyBasicInterceptor(
                serviceHeader = versionCode,
                sharedPreferences = get()
        )
    }
}
