/*
 * A Koin module that wires the BI collector: the database, its DAO, the Retrofit service, two data
 * sources and the repository, each as a singleton. Each get() is resolved by type. The graph
 * therefore needs BaseUrlString.V3 and an OkHttpClient to be registered elsewhere.
 */
package com.calberio.repository.bicollector.koin

import androidx.room.Room
import com.calberio.repository.bicollector.BIRepository
import com.calberio.repository.bicollector.api.BIService
import com.calberio.repository.bicollector.data.BIDatabase
import com.calberio.repository.bicollector.datasources.BIOnlineDataSource
import com.calberio.repository.bicollector.datasources.BiLocalDataSource
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val biRepositoryModule = module {

    single {
        // Unsent tags are expendable, so a schema change drops them rather than failing at open.
        Room.databaseBuilder(androidContext(), BIDatabase::class.java, "bi_collector")
            .fallbackToDestructiveMigration()
            .build()
    }

    // Taken from the singleton database, so the DAO and the database are created once and shared.
    single { get<BIDatabase>().biDao() }

    single<BIService> {
        // A separate Retrofit on the V3 base URL. createJsonConverterFactory supplies the Gson
        // instance that the Gson converter uses.
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(BIService::class.java)
    }

    single { BIOnlineDataSource(get(), get()) }

    single { BiLocalDataSource(get()) }

    single { BIRepository(get(), get()) }
}
