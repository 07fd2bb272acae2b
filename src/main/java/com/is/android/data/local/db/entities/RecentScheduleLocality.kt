package com.`is`.android.data.local.db.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.`is`.android.domain.network.location.Locality

/**
 * A locality opened from the schedules, kept as JSON with the time it was last opened.
 */
@Entity(tableName = "recent_schedule_localities")
class RecentScheduleLocality(
    @PrimaryKey val id: String,
    val json: String,
    val date: Long
) {
    @Ignore
    constructor(locality: Locality) : this(locality.id.orEmpty(), Gson().toJson(locality), System.currentTimeMillis())

    fun toLocality(): Locality = Gson().fromJson(json, Locality::class.java)
}
