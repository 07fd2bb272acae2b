package com.`is`.android.domain.favorites.place.datasource

import androidx.annotation.DrawableRes
import com.`is`.android.R
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * Icons of the favorite destinations.
 */
object FavoriteDestination {

    /**
     * The drawable shown for a destination's picto; a destination without picto gets the star.
     */
    @JvmStatic
    @DrawableRes
    fun getRealIconId(picto: FavoritePlace.Icon?): Int = when (picto) {
        FavoritePlace.Icon.HOME -> R.drawable.ic_fav_home
        FavoritePlace.Icon.WORK -> R.drawable.ic_fav_work
        FavoritePlace.Icon.STAR, null -> R.drawable.ic_fav_star
    }
}
