package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHeader
import com.`is`.android.views.home.bottomsheet.adapter.DisruptionHomeItem
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLine
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteLineHeader
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteScheduleHeader
import com.`is`.android.views.home.bottomsheet.adapter.HomeProximity
import com.`is`.android.views.home.bottomsheet.adapter.Journey
import com.`is`.android.views.home.bottomsheet.adapter.JourneyHeader
import com.`is`.android.views.home.bottomsheet.adapter.NetworkMapsHeader
import com.`is`.android.views.home.bottomsheet.adapter.NetworkMapsShortcut
import com.`is`.android.views.home.bottomsheet.adapter.ProximityHeader
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTodHeader

// The items of each home panel, header included, as the panel's loaders remove them before
// putting in the new ones.

/** The favorite lines panel. */
object FavoritesDisruptionsFirstPredicate : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is FavoriteLineHeader || item is FavoriteLine
}

/** The favorite lines panel, when none of the lines is disrupted. */
object FavoritesDisruptionsSecondPredicate : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is FavoriteLineHeader || item is FavoriteLine
}

/** The general disruptions panel. */
object GeneralDisruptionsPredicate : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is DisruptionHeader || item is DisruptionHomeItem
}

/** The proximity panel. */
object HomeBottomSheetViewModelGetProximities2Filter : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is ProximityHeader || item is HomeProximity
}

/** The saved journeys panel, before its new journeys are added. */
object HomeBottomSheetViewModelGetSavedRoadMapJourneys2Filter : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is JourneyHeader || item is Journey
}

/** The saved journeys panel, when there is no saved journey. */
object HomeBottomSheetViewModelGetSavedRoadMapJourneys3Filter : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is JourneyHeader || item is Journey
}

/** The on-demand trips panel. */
object HomeBottomSheetViewModelGetTodUserJourneys222Filter : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is UserJourneyTodHeader || item is UserJourneyTod
}

/** The favorite schedules panel. */
object IsFavoriteDeparture : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is FavoriteScheduleHeader || item is FavoriteSchedule
}

/** The network maps shortcut. */
object NetworkMapsPredicate : (HomeItem) -> Boolean {
    override fun invoke(item: HomeItem): Boolean = item is NetworkMapsHeader || item is NetworkMapsShortcut
}
