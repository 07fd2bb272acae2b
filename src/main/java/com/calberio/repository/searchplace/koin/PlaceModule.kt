/*
 * Registers the place-search data layer with Koin as singletons: Room supplies the database and
 * its DAO, the local and remote data sources and the repository take their constructor arguments
 * from the graph by type, and the Retrofit service targets the V3 base URL.
 */
package com.calberio.repository.searchplace.koin

import androidx.room.Room
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.data.PlaceDao
import com.calberio.repository.searchplace.data.PlaceLocalDataSource
import com.calberio.repository.searchplace.data.PlaceRemoteDataSource
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.repository.searchplace.util.SearchDatabase
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val placeModule = module {

    single<SearchDatabase> {
        // When no listed migration covers a schema version change, Room drops and recreates the
        // tables, so any stored places are lost.
        Room.databaseBuilder(androidApplication(), SearchDatabase::class.java, "SearchPlaces")
            .addMigrations(*SearchDatabase.migrations)
            .fallbackToDestructiveMigration()
            .build()
    }

    single<PlaceDao> {
        // The DAO comes from the shared database singleton rather than from a separate database
        // instance.
        get<SearchDatabase>().placeDao()
    }

    single<PlaceLocalDataSource> { PlaceLocalDataSource(get(), get(), get()) }

    single<PlaceRemoteDataSource> { PlaceRemoteDataSource(get(), get(), get()) }

    single<PlaceRepository> { PlaceRepository(get()) }

    single<PlaceService> {
        // The client is resolved from Koin by type, so the first request for this service fails if
        // no matching definition is loaded.
        Retrofit.Builder().baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get())
            .build()
            .create(PlaceService::class.java)
    }
}
