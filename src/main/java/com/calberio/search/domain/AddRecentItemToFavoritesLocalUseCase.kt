/*
 * Turns a recent place into a favorite-place request and hands it to the repository. The request
 * takes its id and label from the row, a place type derived from the row's icon, and an address
 * built from the row's poi, including its modes. A failure comes back as an IOException carrying
 * the localized err_add_favorite message, with the repository's exception kept as its cause.
 */
package com.calberio.search.domain

import android.content.res.Resources
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.result.Result
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import java.io.IOException

/**
 * Adds a recent place to the favorite destinations, with the star icon.
 */
class AddRecentItemToFavoritesLocalUseCase(
    private val placeRepository: PlaceRepository,
    private val resources: Resources,
) {
    suspend operator fun invoke(item: SearchItem.Place): Result<Unit> {
        val poi = item.poi
        val request = FavoritePlaceRequest().apply {
            id = item.id
            label = item.name
            picto = FavoritePlace.Icon.STAR
            type = item.icon.toPlaceType()
            address = ISAddress().apply {
                name = poi.name
                city = poi.city
                postCode = poi.postalCode
                lat = poi.latLng.latitude
                lon = poi.latLng.longitude
                modes = poi.modes.map { it.mode }
            }
        }
        // A success is returned as the repository gave it. The error branch replaces the exception
        // but keeps the original as the cause.
        return when (val result = placeRepository.addFavoritePlace(request)) {
            is Result.Success -> result
            // The user is shown the localized message.
            is Result.Error -> Result.Error(IOException(resources.getString(R.string.err_add_favorite), result.exception))
        }
    }

    /**
     * POI rows become STOP_AREA, and the six other listed icons map to their like-named types. Any
     * icon not listed falls to ADDRESS.
     */
    private fun SearchItem.Place.Icon.toPlaceType(): ISPlace.Type = when (this) {
        SearchItem.Place.Icon.POI -> ISPlace.Type.STOP_AREA
        SearchItem.Place.Icon.PARK -> ISPlace.Type.PARK
        SearchItem.Place.Icon.PARK_AND_RIDE -> ISPlace.Type.PARK_AND_RIDE
        SearchItem.Place.Icon.RIDESHARINGPARK -> ISPlace.Type.RIDE_SHARING_PARK
        SearchItem.Place.Icon.BIKESHARINGSTATION -> ISPlace.Type.BIKE_SHARING_STATION
        SearchItem.Place.Icon.CARSHARING -> ISPlace.Type.CAR_SHARING_STATION
        SearchItem.Place.Icon.COMPANY -> ISPlace.Type.COMPANY_PLACE
        else -> ISPlace.Type.ADDRESS
    }
}
