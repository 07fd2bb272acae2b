/*
 * Converts between the check-data web service types and the app's own place and line types. The
 * first function turns a service response item back into a Place. The others build request items
 * from places, favorites and avoided lines, so the service can report whether each one has
 * changed.
 */
package com.`is`.android.domain.checkdata

import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequestItem
import com.calberio.webservice.core.data.CheckDataType
import com.`is`.android.domain.network.location.Place
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.sharedextensions.toInt

fun CheckDataItem.Place.toPlace(): Place = Place().also {
    it.id = id
    it.type = type
    it.name = name
    it.lat = lat
    it.lon = lon
    it.haschanged = hasChanged.toInt()
    it.newid = newid
    it.newname = newname
    // The !! throws a NullPointerException if the response item has no new latitude or longitude.
    it.newlat = newlat!!
    it.newlon = newlon!!
}

fun Place.toCheckPlaceRequestItem(): CheckDataRequestItem.Place =
    CheckDataRequestItem.Place(id, type, name, lat, lon)

/**
 * The type string comes from the favorite's type enum name. The other fields are read from its
 * data.
 */
fun FavoritePlace.toCheckPlaceRequestItem(): CheckDataRequestItem.Place =
    CheckDataRequestItem.Place(data.id, type.name, data.name, data.lat,data.lon)

fun ISPlace.toCheckPlaceRequestItem(): CheckDataRequestItem.Place =
    CheckDataRequestItem.Place(id, type.name, name,lat, lon)

/**
 * A schedule favorite is sent as its stop area, typed STOPAREA.
 */
fun FavoriteSchedule.toCheckPlaceRequestItem(): CheckDataRequestItem.Place =
    CheckDataRequestItem.Place(stopArea.id, CheckDataType.STOPAREA.name, stopArea.name, stopArea.lat,stopArea.lon)

/**
 * Line request items carry no coordinates, only an operator id.
 */
fun FavoriteLine.toCheckPlaceRequestItem(): CheckDataRequestItem.Line =
    CheckDataRequestItem.Line(id,CheckDataType.LINE.name, lName, operatorId)

fun AvoidLine.toCheckPlaceRequestItem(): CheckDataRequestItem.Line =
    CheckDataRequestItem.Line(id,CheckDataType.LINE.name, name, operatorId)
