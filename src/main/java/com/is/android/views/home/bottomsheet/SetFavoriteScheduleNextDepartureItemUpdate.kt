/*
 * Swaps in fav at the slot of the FavoriteSchedule with the same id, keeping its position, or does
 * nothing when none matches; for example, [A, F(id 3), B] with fav id 3 becomes [A, fav, B].
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule

private class SetFavoriteScheduleNextDepartureItemUpdate internal constructor(private val fav: FavoriteSchedule) :
    (MutableList<HomeItem>) -> Unit {

    override fun invoke(list: MutableList<HomeItem>) {
        val item =
            list.find { it is FavoriteSchedule && it.favoriteSchedule.id == fav.favoriteSchedule.id }
        if (item != null) {
            val position = list.indexOf(item)
            list.removeAt(position)
            list.add(position, fav)
        }
    }
}
