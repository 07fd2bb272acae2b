/*
 * Deletes one recent search item per intent, blocking the IntentService worker thread until the
 * use case returns, then passes the result to the search feature's recent listener if one is set.
 */
package com.calberio.search.domain

import android.app.IntentService
import android.content.Intent
import com.calberio.core.util.Feature
import com.calberio.sdk.result.Result
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * This service requires an "intent-search-place-id" String extra holding the id of the item to delete
 */
class RemoveRecentItemIntentService : IntentService(RemoveRecentItemIntentService::class.java.simpleName) {

    /**
     * The lazy delegate keeps feature injection to once per service instance, however often
     * onCreate's helper is read.
     */
    private val loadFeatures: Unit by lazy { Feature.injectFeatures("RemoveRecentItemIntentService") }

    internal val deleteRecentItem: DeleteSearchItemByIdLocalUseCase by inject()

    private fun injectFeatures() = loadFeatures

    override fun onCreate() {
        super.onCreate()
        injectFeatures()
    }

    override fun onHandleIntent(intent: Intent?) {
        runBlocking {
            // A missing intent or extra skips the deletion and yields an Error wrapping
            // NullPointerException, so the listener is still told.
            val result = intent?.getStringExtra("intent-search-place-id")?.let {
                deleteRecentItem(it)
            } ?: Result.Error(NullPointerException("No INTENT_SEARCH_PLACE_DATABASE_ID String given"))

            Feature.Search.recentListener?.onRecentItemDeleted(result)
        }
    }
}
