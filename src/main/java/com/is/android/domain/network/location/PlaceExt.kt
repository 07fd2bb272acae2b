package com.`is`.android.domain.network.location

/**
 * A copy of this place carrying the new id, name and position that a data check found in
 * [checkedPlace]; null when the server did not change the place.
 */
fun Place.createNewPlace(checkedPlace: Place): Place? {
    if (!checkedPlace.hasChanged()) return null
    val newPlace = Place(this)
    checkedPlace.newid?.let { newPlace.id = it }
    checkedPlace.newname?.let { newPlace.name = it }
    checkedPlace.newlat?.let { newPlace.lat = it }
    checkedPlace.newlon?.let { newPlace.lon = it }
    return newPlace
}
