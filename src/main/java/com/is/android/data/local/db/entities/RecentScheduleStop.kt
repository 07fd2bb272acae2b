package com.`is`.android.data.local.db.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.`is`.android.domain.network.location.stop.StopArea

/**
 * A stop area opened from the schedules, kept as JSON with the time it was last opened.
 */
@Entity(tableName = "recent_schedule_stops")
class RecentScheduleStop(
    @PrimaryKey val id: String,
    val json: String,
    val date: Long
) {
    @Ignore
    constructor(stopArea: StopArea) : this(stopArea.id.orEmpty(), Gson().toJson(stopArea), System.currentTimeMillis())

    fun toStopArea(): StopArea = Gson().fromJson(json, StopArea::class.java)
}
