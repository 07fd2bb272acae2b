/*
 * Models a home card for a favorite schedule plus its optional next-departures response, and
 * flattens that response into one departure list. Identity follows the favorite's id, while
 * content follows the response timestamp.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.domain.NextDeparturesResponse
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

data class FavoriteSchedule(
    val favoriteSchedule: IFavoriteSchedule<Any>,
    var nextDeparture: NextDeparturesResponse? = null,
    override val cardOptions: HomeItem.CardOptions? = null
) : HomeItem(), HomeItem.Card {
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is FavoriteSchedule && favoriteSchedule.id == newItem.favoriteSchedule.id

    /**
     * Equal only when both timestamps are present and match; a null response or timestamp on
     * either side gives false, so the item counts as changed.
     */
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is FavoriteSchedule && nextDeparture?.timestamp != null && newItem.nextDeparture?.timestamp != null &&
            nextDeparture?.timestamp == newItem.nextDeparture?.timestamp
}

/**
 * The departures of the first stop area, line by line: by direction, by display, then the line's
 * own, then the direct and station board ones.
 */
internal fun NextDeparturesResponse?.departures(): List<NextDeparture> {
    // A null response or one with no stop areas gives an empty list; later stop areas are ignored.
    val stopArea = this?.stopAreas?.firstOrNull() ?: return emptyList()
    return stopArea.lines.orEmpty().flatMap { line ->
        line.directions.orEmpty().flatMap { it.times.orEmpty() } +
                line.displays.orEmpty().flatMap { it.times.orEmpty() } +
                line.times.orEmpty()
    } + stopArea.directs.orEmpty().mapNotNull { it.time } + stopArea.departures.orEmpty().mapNotNull { it.time }
}
