/*
 * Marks favorite journeys that have traffic alerting in the home list, inside the view model's
 * coroutine scope. It uses cached favorite places or waits for the favorite manager's first
 * successful value, keeps journeys eligible for those places, checks each one in parallel on the
 * io dispatcher, then sets isAlertingToRemove on the matching Journey items.
 */
package com.`is`.android.views.home.bottomsheet

import androidx.lifecycle.viewModelScope
import com.calberio.core.feature.home.HomeItem
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.Status
import com.`is`.android.domain.favorites.journey.FavoriteJourney
import com.`is`.android.sharedextensions.getNextValue
import com.`is`.android.views.home.bottomsheet.adapter.Journey
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal fun HomeBottomSheetViewModel.addAsyncAlertingToEligibleJourneys(journeys: List<FavoriteJourney>) =
    viewModelScope.launch {

        // With no cached places and no data in the awaited value, the coroutine ends without
        // changing the list.
        val places = favoritePlaces ?: favoriteManager.favoritePlaces
            .getNextValue(changedCondition = { it?.status == Status.SUCCESS })
            ?.data
            ?.also { favoritePlaces = it }
            ?: return@launch

        val eligibleJourneys = journeys.filter { it.shouldHaveAlerting(places) }

        // Checks run concurrently; awaitAll keeps the input order and rethrows the first failure.
        val journeyWithAlertingIds = eligibleJourneys.map { journey ->
            async(dispatcherProvider.io) {
                if (hasJourneyTrafficAlertingUseCase(journey)) journey.journey.id else null
            }
        }
            .awaitAll() // Wait for all async operations to complete
            .filterNotNull()

        Timber.d("updateHomeItemList")
        updateHomeItemList(fun MutableList<HomeItem>.() {
            journeyWithAlertingIds
                .forEach { id ->
                    firstOrNull { item -> item is Journey && item.id == id }
                        ?.let { it as? Journey }
                        ?.let { itemWithAlerting ->
                            val updatedItem = itemWithAlerting.copy(isAlertingToRemove = true)
                            // Writing back by index keeps the updated item at its original
                            // position.
                            val itemIndex = indexOf(itemWithAlerting)
                            if (itemIndex != -1) {
                                this[itemIndex] = updatedItem
                            }
                        }
                }
        })
    }
