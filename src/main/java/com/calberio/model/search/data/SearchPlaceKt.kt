@file:JvmName("SearchPlaceKt")

package com.calberio.model.search.data

import com.calberio.model.core.data.place.Poi

fun SearchPlace.toPoi(): Poi {
    // gisTypeId takes the Poi id slot, and id is used only when gisTypeId is null.
    return Poi(name, city, postalCode, type, latLng, gisTypeId ?: id, modes)
}

/**
 * Throws if type names no PlaceType. gisTypeId comes back null, so the id used by
 * toPoi stays in id.
 */
fun Poi.toSearchPlace(): SearchPlace {
    return SearchPlace(
        id = id, name = name, city = city, postalCode = postalCode, type = type, latLng = latLng, place = SearchPlace.PlaceType.valueOf(type), modes = modes, gisTypeId = null
    )
}
