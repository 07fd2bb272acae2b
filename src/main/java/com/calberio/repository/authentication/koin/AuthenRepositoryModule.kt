/*
 * Wires the authentication layer into Koin: Retrofit service interfaces, the remote and local data
 * sources built on them, a Room database and the repositories that combine these. Every
 * constructor argument comes from get(), which Koin resolves by the parameter's type, so each
 * needs a matching definition here or in another loaded module, such as the HTTP client and base
 * URLs. Definitions are singletons created on first request, so registration order does not
 * matter.
 */
package com.calberio.repository.authentication.koin

import android.content.Context
import androidx.room.Room
import com.calberio.repository.authentication.api.ConfigurationService
import com.calberio.repository.authentication.api.UserCoreService
import com.calberio.repository.authentication.api.UserService
import com.calberio.repository.authentication.data.AuthenticationDatabase
import com.calberio.repository.authentication.data.ConfigurationRemoteDataSource
import com.calberio.repository.authentication.data.DefaultUserConfigurationRepository
import com.calberio.repository.authentication.data.DefaultUserRepository
import com.calberio.repository.authentication.data.UserConfigurationRepository
import com.calberio.repository.authentication.data.UserLocalDataSource
import com.calberio.repository.authentication.data.UserRemoteDataSource
import com.calberio.repository.authentication.data.vehicle.DefaultVehicleRepository
import com.calberio.repository.authentication.data.vehicle.VehicleRemoteDataSource
import com.calberio.repository.authentication.data.vehicle.VehicleRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.calberio.sdk.feature.auth.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val authRepositoryModule = module {

    // ConfigurationService and UserService share the User base URL, but each builds its own
    // Retrofit instance around the shared client.
    single<ConfigurationService> {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.User>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(ConfigurationService::class.java)
    }

    single<UserService> {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.User>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(UserService::class.java)
    }

    // Uses the V3 base URL; Retrofit rejects a base URL whose path does not end in a slash.
    single<UserCoreService> {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(UserCoreService::class.java)
    }

    // The three arguments are matched by constructor parameter type, so adding a parameter needs a
    // matching definition.
    single {
        UserRemoteDataSource(
            get(),
            get(),
            get()
        )
    }
    single {
        UserLocalDataSource(
            get(),
            get()
        )
    }
    single {
        VehicleRemoteDataSource(
            get()
        )
    }
    single {
        ConfigurationRemoteDataSource(
            get()
        )
    }
    // androidContext() throws unless a context was given when Koin started; the single keeps one
    // database instance per process.
    single { provideAuthenticationDatabase(androidContext()) }

    single<UserConfigurationRepository> {
        DefaultUserConfigurationRepository(
            get()
        )
    }
    // Bound to the SDK's UserRepository type, so callers must request that interface, not
    // DefaultUserRepository.
    single<UserRepository> {
        DefaultUserRepository(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<VehicleRepository> {
        DefaultVehicleRepository(
            get(),
            get()
        )
    }
}

/**
 * With no migration for a schema version change, Room drops and recreates the tables, discarding
 * stored data.
 */
private fun provideAuthenticationDatabase(context: Context): AuthenticationDatabase =
        Room.databaseBuilder(context, AuthenticationDatabase::class.java, "is_authentication_database")
                .fallbackToDestructiveMigration()
                .build()
