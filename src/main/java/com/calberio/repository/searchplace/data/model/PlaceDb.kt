package com.calberio.repository.searchplace.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A place the user picked in a search, kept as a recent item. place holds a
 * SearchPlace.PlaceType name and modes the Modes values.
 */
@Entity(tableName = PlaceDb.TABLE_NAME)
data class PlaceDb(
    @PrimaryKey
    val id: String,
    val gisTypeId: String?,
    val type: String,
    val place: String,
    val name: String,
    val city: String?,
    val postalCode: String?,
    val lat: Double,
    val lon: Double,
    val modes: List<String>,
) {
    companion object {
        const val TABLE_NAME = "Place"
        const val COLUMN_PLACE_ID = "id"
    }
}
