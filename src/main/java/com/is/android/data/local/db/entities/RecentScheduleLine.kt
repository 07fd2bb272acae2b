package com.`is`.android.data.local.db.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.`is`.android.domain.network.location.line.Line

/**
 * A line opened from the schedules, kept as JSON with the time it was last opened.
 */
@Entity(tableName = "recent_schedule_lines")
class RecentScheduleLine(
    @PrimaryKey val id: String,
    val json: String,
    val date: Long
) {
    @Ignore
    constructor(line: Line) : this(line.id.orEmpty(), Gson().toJson(line), System.currentTimeMillis())

    fun toLine(): Line = Gson().fromJson(json, Line::class.java)
}
