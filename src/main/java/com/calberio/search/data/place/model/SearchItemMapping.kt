/*
 * Turns search places and favorite destinations into SearchItem.Place rows for the place search.
 * Search places map their type to a row icon and keep their own Poi. Favorites get a display name,
 * an icon and a Poi built from their stored fields, and they give null when they have no position.
 */
package com.calberio.search.data.place.model

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace
import com.calberio.model.search.data.toPoi
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/**
 * A recent or server place as a search row.
 */
internal fun SearchPlace.toSearchItem(context: SearchItem.Place.Context) = SearchItem.Place(
    id = id,
    name = name,
    description = null,
    city = city,
    postalCode = postalCode,
    icon = place.toIcon(),
    context = context,
    canBeDeleted = true,
    poi = toPoi(),
)

/**
 * The when has no else branch, so every PlaceType must be listed here to get an icon; addresses
 * and external places share the ADDRESS icon.
 */
private fun SearchPlace.PlaceType.toIcon(): SearchItem.Place.Icon = when (this) {
    // Stop areas and stop places share the POI icon.
    SearchPlace.PlaceType.STOPAREA, SearchPlace.PlaceType.STOPPLACE -> SearchItem.Place.Icon.POI
    SearchPlace.PlaceType.PARK -> SearchItem.Place.Icon.PARK
    SearchPlace.PlaceType.PARKANDRIDE -> SearchItem.Place.Icon.PARK_AND_RIDE
    SearchPlace.PlaceType.COMPANY, SearchPlace.PlaceType.COMPANYPLACE -> SearchItem.Place.Icon.COMPANY
    SearchPlace.PlaceType.CITY -> SearchItem.Place.Icon.CITY
    SearchPlace.PlaceType.SITE -> SearchItem.Place.Icon.SITE
    SearchPlace.PlaceType.RIDESHARINGPARK -> SearchItem.Place.Icon.RIDESHARINGPARK
    SearchPlace.PlaceType.BIKESHARINGSTATION -> SearchItem.Place.Icon.BIKESHARINGSTATION
    SearchPlace.PlaceType.CARSHARING -> SearchItem.Place.Icon.CARSHARING
    SearchPlace.PlaceType.ADDRESS,
    SearchPlace.PlaceType.EXTERNAL,
    SearchPlace.PlaceType.EXTERNAL_LOCATION -> SearchItem.Place.Icon.ADDRESS
}

/**
 * A favorite destination as a search row: its label as name and its address as description.
 * Favorites without a position are not places and give null.
 */
internal fun IFavoritePlace<*>.toSearchItem(): SearchItem.Place? {
    // The local val shadows the property, so the later position.latitude reads this non-null copy.
    val position = position ?: return null
    // A blank or missing label falls back to addressName, and then to an empty string; for
    // example, label " " with addressName "Station" gives "Station". The same name is used for
    // both the row and its Poi.
    val name = label?.takeIf { it.isNotBlank() } ?: addressName.orEmpty()
    return SearchItem.Place(
        id = id,
        name = name,
        description = addressName,
        city = city,
        postalCode = postCode,
        icon = when (picto) {
            // Only HOME and WORK get icons of their own; any other picto value shows
            // FAVORITE_OTHER.
            FavoritePlace.Icon.HOME -> SearchItem.Place.Icon.FAVORITE_HOME
            FavoritePlace.Icon.WORK -> SearchItem.Place.Icon.FAVORITE_WORK
            else -> SearchItem.Place.Icon.FAVORITE_OTHER
        },
        context = SearchItem.Place.Context.Favorite(favoriteId),
        canBeDeleted = (this as? FavoritePlace)?.isCanBeDeleted ?: true,
        poi = Poi(
            name = name,
            city = city,
            postalCode = postCode,
            type = type?.name ?: Poi.TYPE_ADDRESS,
            latLng = LatLng(position.latitude, position.longitude),
            id = id,
            modes = modes.orEmpty().mapNotNull { Modes.fromEnumNullable(it) },
        ),
    )
}
