/*
 * Helpers for the boards. One waits, on the main dispatcher, for the favorite lines holder to
 * leave its loading state and returns its data only on success. The other keeps the disruptions
 * whose lines include a favorite line by id, and keeps none when favorites are null.
 */
package com.`is`.android.domain.disruptions.boards

import com.calberio.log.Timber
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.sharedextensions.getNextValue
import kotlinx.coroutines.withContext

/**
 * The favorite lines, once loaded; null when they could not be read.
 */
internal suspend fun FavoritesManagerImpl.loadFavoriteLines(dispatcher: CoroutinesDispatcherProvider): List<IFavoriteLine<*>>? =
    withContext(dispatcher.main) {
        favoriteLines.getNextValue { it?.status != Status.LOADING }.let {
            // A null value also passes the wait and lands here with any non-SUCCESS status, giving
            // null and a logged warning.
            when (it?.status) {
                Status.SUCCESS -> it.data
                else -> null.also { Timber.w(IllegalStateException("Favorite lines not loaded")) }
            }
        }
    }

/**
 * The disruptions affecting at least one favorite line.
 */
internal fun List<LinesDisruption>.onFavoriteLines(favLines: List<IFavoriteLine<*>>?): List<LinesDisruption> =
    filter { disruption ->
        favLines?.any { favLine -> disruption.lines.any { line -> favLine.id == line.id } } ?: false
    }
