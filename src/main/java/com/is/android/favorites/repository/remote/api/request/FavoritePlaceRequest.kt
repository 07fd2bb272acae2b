package com.`is`.android.favorites.repository.remote.api.request

import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * A favorite destination as the favorites service takes it.
 */
class FavoritePlaceRequest {
    var id: String = ""
    var label: String = ""
    var type: ISPlace.Type? = null
    var picto: FavoritePlace.Icon = FavoritePlace.Icon.STAR
    var order: Int = 0
    var address: ISAddress = ISAddress()

    companion object {
        /**
         * Rebuilds the request of a stored place. A place stored without an address gets one from
         * its own name and coordinates.
         */
        @JvmStatic
        fun buildFrom(favoritePlace: FavoritePlace): FavoritePlaceRequest {
            val place = favoritePlace.data
            return FavoritePlaceRequest().apply {
                id = favoritePlace.id
                label = favoritePlace.label.orEmpty()
                type = favoritePlace.type
                favoritePlace.picto?.let { picto = it }
                order = favoritePlace.order
                address = place?.address ?: ISAddress().apply {
                    name = place?.name
                    lat = place?.lat
                    lon = place?.lon
                }
            }
        }
    }
}
