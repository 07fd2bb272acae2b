/*
 * Predicates over HomeItem, one per home panel, each deciding by class alone, so any header or
 * card of that panel matches whatever its content. Panels can overlap: favoritesFilter catches
 * Recent items too, and addToFavoriteDestinationFilter is recentFilter itself.
 * removeFavoriteScheduleUpdate returns a lambda that edits the given list in place. It drops every
 * schedule with the item's id, then drops the header only if no schedule is left. With [header,
 * schedule 1, schedule 2], removing 1 keeps the header, and removing 2 afterwards leaves an empty
 * list.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHeader
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHomeItem
import com.`is`.android.views.home.bottomsheet.adapter.Favorite
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteHeader
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLine
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLineHeader
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteScheduleHeader
import com.`is`.android.views.home.bottomsheet.adapter.GuidingRoadMapJourney
import com.`is`.android.views.home.bottomsheet.adapter.HomeProximity
import com.`is`.android.views.home.bottomsheet.adapter.OngoingGuidingItemHeader
import com.`is`.android.views.home.bottomsheet.adapter.ProposedTrip
import com.`is`.android.views.home.bottomsheet.adapter.ProposedTripsHeader
import com.`is`.android.views.home.bottomsheet.adapter.ProximityHeader
import com.`is`.android.views.home.bottomsheet.adapter.Recent
import com.`is`.android.views.home.bottomsheet.adapter.UnsetFavorite
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTodHeader

// The items of each home panel, as its update removes them before adding the new ones.

internal val guidingRoadMapFilter: (HomeItem) -> Boolean = { it is OngoingGuidingItemHeader || it is GuidingRoadMapJourney }

/**
 * Matches the recent places only; no header class is tested here.
 */
internal val recentFilter: (HomeItem) -> Boolean = { it is Recent }

/** Adding a recent place to the favorites redraws the recent places. */
internal val addToFavoriteDestinationFilter: (HomeItem) -> Boolean = recentFilter

/**
 * Only the ActiveWeek card; the filter tests no header class.
 */
internal val activeTripsFilter: (HomeItem) -> Boolean = { it is ActiveWeek }

internal val disruptionFilter: (HomeItem) -> Boolean = { it is DisruptionHeader || it is DisruptionHomeItem }

internal val favoriteLineFilter: (HomeItem) -> Boolean = { it is FavoriteLineHeader || it is FavoriteLine }

internal val favoriteScheduleFilter: (HomeItem) -> Boolean = { it is FavoriteScheduleHeader || it is FavoriteSchedule }

/**
 * Wider than recentFilter: a favorites update also removes the recent places and the UnsetFavorite
 * placeholders.
 */
internal val favoritesFilter: (HomeItem) -> Boolean = { it is FavoriteHeader || it is Favorite || it is UnsetFavorite || it is Recent }

internal val proximityFilter: (HomeItem) -> Boolean = { it is ProximityHeader || it is HomeProximity }

internal val todUserJourneyFilter: (HomeItem) -> Boolean = { it is UserJourneyTodHeader || it is UserJourneyTod }

/**
 * Header and proposed trip cards; one ProposedTrip card carries all of its ads.
 */
internal val tripsFilter: (HomeItem) -> Boolean = { it is ProposedTripsHeader || it is ProposedTrip }

/**
 * Takes the favorite schedule off the list; its header goes with the last one.
 */
internal fun removeFavoriteScheduleUpdate(item: FavoriteSchedule): (MutableList<HomeItem>) -> Unit = { list ->
    list.removeAll { it is FavoriteSchedule && it.favoriteSchedule.id == item.favoriteSchedule.id }
    if (list.none { it is FavoriteSchedule }) list.removeAll { it is FavoriteScheduleHeader }
}
