package com.`is`.android.views.home.bottomsheet.adapter

import androidx.lifecycle.MediatorLiveData
import com.calberio.core.feature.home.HomeItem
import com.`is`.android.data.userjourney.model.LiveService
import com.`is`.android.data.userjourney.model.UserJourneyResponse

/**
 * An on-demand trip of the user, as a card of the trips panel. Its live state arrives in
 * [liveService].
 */
data class UserJourneyTod(
    val userJourney: UserJourneyResponse,
    override val cardOptions: HomeItem.CardOptions? = null,
    // In the constructor, so that a copy (with other card options) keeps the live state's source.
    val liveService: MediatorLiveData<LiveService> = MediatorLiveData(),
) : HomeItem(), HomeItem.Card {

    val id: String
        get() = userJourney.id

    /**
     * The start of the departure window, as an ISO 8601 time.
     */
    val date: String?
        get() = userJourney.earliestDeparture

    val isNotCancelled: Boolean
        get() = userJourney.status != STATUS_CANCELLED

    override fun isTheSameAs(newItem: HomeItem): Boolean = newItem is UserJourneyTod && id == newItem.id

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is UserJourneyTod && userJourney == newItem.userJourney && cardOptions == newItem.cardOptions

    private companion object {
        const val STATUS_CANCELLED = "CANCELLED"
    }
}
