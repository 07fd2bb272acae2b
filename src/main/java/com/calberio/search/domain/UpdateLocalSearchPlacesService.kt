/*
 * Passes the SearchItem list carried by each intent to the local place update use case, running it
 * synchronously on the IntentService worker thread after features are injected once in onCreate.
 */
package com.calberio.search.domain

import android.app.IntentService
import android.content.Intent
import com.calberio.core.util.Feature
import com.calberio.search.data.place.model.SearchItem
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * This service requires an "intent-search-items" Array list of SearchItems
 */
class UpdateLocalSearchPlacesService : IntentService(UpdateLocalSearchPlacesService::class.java.simpleName) {

    private val loadFeatures: Unit by lazy { Feature.injectFeatures("updateLocalSearchPlacesService") }

    internal val updateLocalPlaces: UpdateLocalPlaceUseCase by inject()

    private fun injectFeatures() = loadFeatures

    override fun onCreate() {
        super.onCreate()
        injectFeatures()
    }

    override fun onHandleIntent(intent: Intent?) = runBlocking {
        // A missing intent or extra becomes an empty list, so the use case still runs rather than
        // failing.
        val places = intent?.getParcelableArrayListExtra<SearchItem>("intent-search-items").orEmpty()
        updateLocalPlaces(places)
    }
}
