package com.calberio.repository.journey.koin

import androidx.room.Room
import com.calberio.repository.journey.api.JourneyService
import com.calberio.repository.journey.data.AvoidJourneyDataSource
import com.calberio.repository.journey.data.DefaultJourneyRepository
import com.calberio.repository.journey.data.JourneyRemoteDataSource
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.journey.data.dao.JourneyDatabase
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built once, so loading it again hands Koin the same definitions.
 */
private val journeyModule = module {

    single {
        // The repository reads and writes avoided lines and stops synchronously, from the screens
        // that change them.
        Room.databaseBuilder(androidContext(), JourneyDatabase::class.java, "journey_database")
            .addMigrations(*JourneyDatabase.migrations)
            .allowMainThreadQueries()
            .build()
    }

    single { AvoidJourneyDataSource(get()) }

    single<JourneyService> {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(JourneyService::class.java)
    }

    single { JourneyRemoteDataSource(get(), get()) }

    single<JourneyRepository> {
        DefaultJourneyRepository(
            sdkTagManager = get(),
            remote = get(),
            appNetworkManager = get(),
            avoidJourneyDataSource = get()
        )
    }
}

/**
 * Trip search, trip history and avoided lines and stops, behind JourneyRepository.
 */
fun getJourneyModule(): Module = journeyModule
