/*
 * Checks the user's saved places and lines against the server, then replaces or removes any that
 * are no longer available. It gathers favourite places, favourite schedules, recent search places,
 * favourite lines and avoided lines into one request sent through the injected use case. Place
 * items in the response replace favourites and rebuild recent search entries. Line items flagged
 * for deletion are removed from favourites, from avoided lines and from alert subscriptions.
 * doWork runs the one-time feature load first, then checkData, and returns success whenever
 * checkData finishes without throwing.
 */
package com.`is`.android.views

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.calberio.core.util.Feature
import com.calberio.log.Timber
import com.calberio.model.core.data.place.CheckPlacePoi
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequest
import com.calberio.webservice.core.data.CheckDataRequestItem
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.domain.checkdata.toCheckPlaceRequestItem
import com.`is`.android.domain.checkdata.toPlace
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.deleteFavoriteLine
import com.`is`.android.domain.favorites.favLines
import com.`is`.android.domain.favorites.favPlaces
import com.`is`.android.domain.favorites.favSchedules
import com.`is`.android.domain.favorites.updateFavoritesAfterCheckPlaces
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.createNewPlace
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.usecases.CheckDataUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Check places from favorites and recent search.
 * If places are not available anymore,
 * they are deleted from favorites and recent search
 * and replaced by the equivalent available ones.
 */
class CheckDataWorker(
        val context: Context,
        val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    /**
     * Koin resolves these lazily, on first access rather than at construction.
     */
    val useCase: CheckDataUseCase by inject()
    val journeyRepository: JourneyRepository by inject()
    val favoritesManager: FavoritesManager by inject()

    /**
     * Being a lazy Unit, reading it runs loadFeaturesOnce only on the first read for this worker
     * instance; later reads return the cached Unit.
     */
    val loadFeatures: Unit by lazy { loadFeaturesOnce() }

    override suspend fun doWork(): Result {
        injectFeatures()
        checkData()
        return Result.success()
    }

    private fun injectFeatures() {
        // Reading the property is what triggers the load; the value is discarded.
        loadFeatures
    }

    @VisibleForTesting
    internal suspend fun checkData() {
        // Kept as Place objects because updateRecentSearchPlaces later pairs each of them with its
        // replacement from the response.
        val recentSearchPlaces = fetchRecentSearchPlaces()
        val checkDataRequestPlaces = fetchFavorites().toMutableList()
        checkDataRequestPlaces.addAll(recentSearchPlaces.map { it.toCheckPlaceRequestItem() })
        val checkDataRequestLines = fetchFavoriteLines().toMutableList()
        checkDataRequestLines.addAll(
            journeyRepository.getAvoidLines().mapNotNull {
                // An avoided line that fails conversion is logged and dropped instead of aborting
                // the whole check.
                try {
                    it.toCheckPlaceRequestItem()
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            })

        // No request is sent when there is nothing to check, for example with no favourites, no
        // recent searches and no avoided lines.
        if (checkDataRequestPlaces.isNotEmpty() || checkDataRequestLines.isNotEmpty()) {
            val checkDataResponse = useCase(
                CheckDataRequest(
                    checkDataRequestPlaces,
                    checkDataRequestLines
                )
            )
            // A null or empty response leaves all stored data unchanged and is only logged.
            if (!checkDataResponse.isNullOrEmpty()) {
                val places =
                    checkDataResponse.filterIsInstance(CheckDataItem.Place::class.java).map {
                        it.toPlace()
                    }
                updateFavorites(places)
                updateRecentSearchPlaces(recentSearchPlaces, places)
                val linesToDelete =
                    checkDataResponse.filterIsInstance(CheckDataItem.Line::class.java)
                        .filter { it.toDelete == true }
                // Each flagged line is removed in this order: favourites (suspending), avoided
                // lines, then the alert subscription.
                linesToDelete.forEach { line ->
                    deleteFavoriteLine(line.id)
                    journeyRepository.removeAvoidedLine(line.id)
                    unsubscribeFromLine(line.id)
                }
            } else {
                Timber.d("error getting CheckData response")
            }
        }
    }

    private suspend fun deleteFavoriteLine(line: String) {
        favoritesManager.deleteFavoriteLine(line)
    }

    private fun updateFavorites(places: List<Place>) {
        favoritesManager.updateFavoritesAfterCheckPlaces(places)
    }

    fun updateRecentItems(newSearchPlaces: List<CheckPlacePoi>) {
        Feature.Search.updateRecentItems(context, newSearchPlaces)
    }

    private fun updateRecentSearchPlaces(
            recentSearchPlaces: List<Place>,
            places: List<Place>
    ) {
        // A recent place with no matching id in the response makes replacedPlace!! throw, and a
        // null from createNewPlace makes newPlace!! throw. Either way the entry is logged and
        // dropped, so only places with a replacement reach updateRecentItems.
        val updatedPlaces = recentSearchPlaces.mapNotNull {
            try {
                val replacedPlace = places.firstOrNull { _place ->
                    _place.id == it.id
                }
                val oldPoi = POI(it).toNewPoi()
                // The old POI carries the original place id as a string, paired with the new POI
                // in CheckPlacePoi.
                oldPoi.id = it.id.toString()
                val newPlace =
                        it.createNewPlace(replacedPlace!!)
                val newPoi = POI(newPlace!!).toNewPoi()
                CheckPlacePoi(newPoi, oldPoi)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }

        // Called even when the list is empty.
        updateRecentItems(updatedPlaces)
    }

    private fun fetchFavorites(): List<CheckDataRequestItem.Place> {
        val checkDataRequestPlaces =
            favoritesManager.favPlaces.map { it.toCheckPlaceRequestItem() }.toMutableList()
        // Schedules without a stop area are skipped; for example, 3 favourite places plus 2
        // schedules, one lacking stopArea, give 4 request items.
        val checkDataRequestSchedules = favoritesManager.favSchedules.filter { it.stopArea != null }
            .map { it.toCheckPlaceRequestItem() }
        checkDataRequestPlaces.addAll(checkDataRequestSchedules)
        return checkDataRequestPlaces
    }

    private fun fetchFavoriteLines(): List<CheckDataRequestItem.Line> {
        return favoritesManager.favLines.map { it.toCheckPlaceRequestItem() }.toMutableList()
    }

    suspend fun fetchRecentSearchPlaces(): List<Place> {
        // Recent items that fail conversion or place typing are logged and skipped, so the result
        // can be shorter than the stored list.
        return Feature.Search.getRecentItems(context).mapNotNull {
            try {
                val poi = POI.fromNewPoi(it)
                POI.setPlaceType(poi)
                poi.data
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
    }

    fun unsubscribeFromLine(lineId: String) {
        // Removal is attempted only when alerting or monitoring for lines is enabled; success is
        // ignored and failure is only logged.
        if (AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines()) {
            AlertingCompat.removeSubscriptionForLineId(
                lineId, null,
                { },
                { error: Throwable ->
                    Timber.e(error, "Error calling RemoveSubscription")
                }
            )
        }
    }

}
