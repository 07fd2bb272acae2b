/*
 * Room entity stored in the AvoidLine table and keyed by the line id. The nullable operatorId,
 * imageTimestamp and imageName match the plain TEXT columns that the JourneyDatabase migrations
 * add to older tables.
 */
package com.calberio.repository.journey.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = AvoidLineDb.TABLE_NAME,
)
data class AvoidLineDb(
    @PrimaryKey
    val id: String,
    val operatorId: String?,
    val name: String,
    val imageTimestamp: String?,
    val imageName: String?,
    val mode: String,
    val lineColor: String,
    val lineTextColor: String
) {
    companion object {
        const val TABLE_NAME = "AvoidLine"
        /**
         * Name of the primary key column, the same as the id property.
         */
        const val COLUMN_PLACE_ID = "id"
    }
}
