/*
 * Room entity for the AvoidStop table: one row per stop id, holding only the stop's name.
 */
package com.calberio.repository.journey.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = AvoidStopDb.TABLE_NAME
)
data class AvoidStopDb(
    @PrimaryKey
    val id: String,
    val name: String
) {
    companion object {
        const val TABLE_NAME = "AvoidStop"
        /**
         * Name of the primary key column, the same as the id property.
         */
        const val COLUMN_PLACE_ID = "id"
    }
}
