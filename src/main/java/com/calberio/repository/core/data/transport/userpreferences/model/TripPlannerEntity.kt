package com.calberio.repository.core.data.transport.userpreferences.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.calberio.repository.core.util.database.StringListConverter

/**
 * The trip search preferences of the connected user; the profiles hold Profile names.
 */
@Entity(tableName = "trip_planner")
@TypeConverters(StringListConverter::class)
data class TripPlannerEntity(
    @PrimaryKey
    @ColumnInfo(name = "database_id")
    val databaseId: Int = 0,
    @ColumnInfo(name = "bike_profile")
    val bikeProfile: String,
    @ColumnInfo(name = "walk_profile")
    val walkProfile: String,
    @ColumnInfo(name = "excluded_modes")
    val excludedModes: List<String>,
    @ColumnInfo(name = "show_accessibility")
    val showAccessibility: Boolean,
    @ColumnInfo(name = "wheelchair_accessible")
    val wheelchairAccessible: Boolean,
)
