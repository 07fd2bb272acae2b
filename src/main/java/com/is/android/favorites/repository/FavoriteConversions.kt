/*
 * Converts remote request models and schedule objects into the database entities for favorite
 * places, lines and schedules. Line and schedule data are copied by a JSON round trip through one
 * shared Gson instance. Place data is built field by field instead. Each conversion lets an order
 * passed by the caller override the source's own order.
 */
package com.`is`.android.favorites.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.ISStopArea
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

/**
 * The date pattern controls how Date fields are written and read during the JSON round trip, so
 * both directions use the same format.
 */
private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ").create()

internal fun FavoritePlaceRequest.toFavoritePlace(
    favoriteId: String,
    order: Int? = null
): FavoritePlace {
    val favoritePlace = FavoritePlace()
    val placeTmp = ISPlace()
    placeTmp.address = address
    placeTmp.type = type
    placeTmp.lat = address.lat
    placeTmp.lon = address.lon
    // Only stop-type places get a stop area, built from the address coordinates and modes; other
    // place types leave it unset.
    if (listOf(
            ISPlace.Type.STOP_AREA,
            ISPlace.Type.STOPAREA,
            ISPlace.Type.STOPPOINT,
            ISPlace.Type.STOP_POINT
        ).contains(type)
    ) {
        placeTmp.stopArea = ISStopArea().apply {
            lat = address.lat
            lon = address.lon
            modes = address.modes
        }
    }
    favoritePlace.apply {
        data = placeTmp
        id = this@toFavoritePlace.id
        this.favoriteId = favoriteId
        type = this@toFavoritePlace.type
        picto = this@toFavoritePlace.picto
        // A non-null order argument wins, e.g. order = 2 is stored even when the request carries
        // order 5.
        this.order = order ?: this@toFavoritePlace.order
        label = this@toFavoritePlace.label
    }
    return favoritePlace
}

internal fun FavoriteLineRequest<*>.toFavoriteLine(
    order: Int? = null,
    favoriteId: String? = null
): FavoriteLine {
    val favorite = FavoriteLine()
    // Serializing and then parsing maps whatever the generic data holds onto the ISLine fields
    // that share its JSON names.
    favorite.data = gson.fromJson(gson.toJson(data), ISLine::class.java)
    favorite.order = order ?: this.order
    favorite.id = this.id
    // Without an explicit favoriteId, the converted line's own id becomes the key.
    favorite.favoriteId = favoriteId ?: favorite.data.id
    return favorite
}

internal fun IFavoriteSchedule<*>.toFavoriteSchedule(
    order: Int? = null
): FavoriteSchedule {
    val favorite = FavoriteSchedule()
    favorite.data = gson.fromJson(gson.toJson(this), ISSchedule::class.java)
    favorite.id = id
    val data = favorite.data
    // A named direction is preferred; otherwise the destination name stands in for it.
    val direction = data.direction?.name ?: data.destinationName
    // Composite key built from the line, the stops and the direction of the schedule
    favorite.favoriteId =
        "${data.line?.id}:${data.stopArea?.id}:${data.fromStopArea?.id}:${data.toStopArea?.id}:${data.stopPoint?.id}:$direction"
    favorite.favoriteType = favoriteType
    favorite.order = order ?: this.order
    favorite.label = this.label
    return favorite
}
