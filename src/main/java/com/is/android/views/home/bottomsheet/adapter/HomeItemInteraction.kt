/*
 * Click callbacks that the home list's card delegates call, most with the item bound to the tapped
 * card; two also take a flag worked out by the delegate.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.model.core.data.plans.PlanInfo
import com.`is`.android.data.ridesharing.RidesharingAd
import com.`is`.android.domain.schedules.nextdepartures.NextDepartures

/**
 * What the cards of the home list ask of the screen that shows them.
 */
interface HomeItemInteraction {
    /**
     * hasAlerting carries the journey's isAlertingToRemove.
     */
    fun onJourneyItemClick(modelView: Journey, hasAlerting: Boolean)

    fun onJourneyItemMenuClick(modelView: Journey)

    fun onRecentItemClick(modelView: Recent)

    fun onRecentItemMenuClick(modelView: Recent)

    fun onFavoriteItemClick(modelView: Favorite)

    fun onFavoriteItemAddClick(modelView: UnsetFavorite)

    fun onFavoriteItemMenuClick(modelView: Favorite)

    fun onFavoriteLineItemClick(modelView: FavoriteLine)

    /**
     * hasRealtimeDepartures is true whenever nextDeparture is non-null, even if it holds no
     * departure time.
     */
    fun onFavoriteScheduleItemClick(modelView: FavoriteSchedule, hasRealtimeDepartures: Boolean)

    fun onFavoriteScheduleMenuItemClick(modelView: FavoriteSchedule)

    fun onProximityItemClick(modelView: HomeProximity)

    fun onDisruptionItemClick(modelView: DisruptionHomeItem)

    fun onNextDepartureItemClick(modelView: NextDepartures)

    fun onGuidingRoadMapItemClick(modelView: GuidingRoadMapJourney)

    fun onUserJourneyTodClick(modelView: UserJourneyTod)

    /**
     * Called instead of onUserJourneyTodClick only when the trip's live service value reports live
     * as true.
     */
    fun onUserJourneyLiveTodClick(modelView: UserJourneyTod)

    fun onCreateTripClick(modelView: ProposedTrip)

    /**
     * Each ride row of a proposed trips card calls this with its own ad.
     */
    fun onTripItemClick(ridesharingAd: RidesharingAd)

    fun onActiveTripItemClick(modelView: UserJourneyRidesharing)

    fun onInfoItemClick(modelView: Info)

    fun onInfoItemMenuClick(modelView: Info)

    /**
     * Gets the first map source the shortcut has, or UNKNOWN.
     */
    fun onNetworkMapsShortcutItemClicked(type: PlanInfo.Source)
}
