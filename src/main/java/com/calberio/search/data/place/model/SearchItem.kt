package com.calberio.search.data.place.model

import android.os.Parcelable
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import kotlinx.android.parcel.Parcelize

/**
 * A row of the place search: a place, the user's position, a header or the "no result" line.
 * Parcelable, so lists of them can be handed to the background services.
 */
sealed class SearchItem : Parcelable {

    abstract val id: String

    /**
     * The place to travel from or to. Only places and the user's position are places.
     */
    abstract fun toPoi(): Poi

    /**
     * A favorite, a recent or a server result. [poi] is the place itself; the other fields are
     * what the row shows.
     */
    @Parcelize
    data class Place(
        override val id: String,
        val name: String,
        val description: String?,
        val city: String?,
        val postalCode: String?,
        val icon: Icon,
        val context: Context,
        val canBeDeleted: Boolean,
        val poi: Poi,
    ) : SearchItem() {

        override fun toPoi(): Poi = poi

        enum class Icon {
            FAVORITE_HOME,
            FAVORITE_WORK,
            FAVORITE_OTHER,
            POI,
            PARK,
            PARK_AND_RIDE,
            ADDRESS,
            COMPANY,
            CITY,
            SITE,
            RIDESHARINGPARK,
            BIKESHARINGSTATION,
            CARSHARING,
        }

        /**
         * Where the place comes from: the search history, the user's favorites (with the
         * favorite's own id) or the server search.
         */
        sealed class Context : Parcelable {
            @Parcelize
            object Recent : Context()

            @Parcelize
            data class Favorite(val id: String) : Context()

            @Parcelize
            object Server : Context()
        }
    }

    @Parcelize
    data class UserPosition(val latLng: LatLng, val name: String) : SearchItem() {
        override val id: String
            get() = Poi.positionId(latLng)

        override fun toPoi(): Poi = Poi(name = name, latLng = latLng)
    }

    @Parcelize
    data class Header(val title: String) : SearchItem() {
        override val id: String
            get() = "header-$title"

        override fun toPoi(): Poi = throw IllegalStateException("A header is not a place")
    }

    @Parcelize
    object NoResult : SearchItem() {
        override val id: String
            get() = "no-result"

        override fun toPoi(): Poi = throw IllegalStateException("No result is not a place")
    }
}
