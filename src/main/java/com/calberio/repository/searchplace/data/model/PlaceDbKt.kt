/*
 * Converts between the search model SearchPlace and its Room row PlaceDb in both directions. The
 * LatLng is split into lat and lon, the place type is kept by its enum name and each mode by its
 * mode value, and toPlace rebuilds these.
 */
@file:JvmName("PlaceDbKt")

package com.calberio.repository.searchplace.data.model

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace

/**
 * The place type is stored by enum name, so toPlace can read it back with valueOf.
 */
fun SearchPlace.toPlaceDb(): PlaceDb = PlaceDb(
    id = id,
    gisTypeId = gisTypeId,
    type = type,
    place = place.name,
    name = name,
    city = city,
    postalCode = postalCode,
    lat = latLng.latitude,
    lon = latLng.longitude,
    modes = modes.map { it.mode },
)

/**
 * Throws IllegalArgumentException when the stored place type names no PlaceType. Unknown modes
 * are dropped.
 */
fun PlaceDb.toPlace(): SearchPlace = SearchPlace(
    id = id,
    gisTypeId = gisTypeId,
    type = type,
    place = SearchPlace.PlaceType.valueOf(place),
    name = name,
    city = city,
    postalCode = postalCode,
    latLng = LatLng(lat, lon),
    modes = modes.mapNotNull { Modes.fromEnumNullable(it) },
)
