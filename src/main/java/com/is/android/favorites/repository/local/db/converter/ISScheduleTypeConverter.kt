package com.`is`.android.favorites.repository.local.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.`is`.android.favorites.domain.schedule.ISSchedule

/**
 * The schedule of a favorite is stored as one JSON text column.
 */
object ISScheduleTypeConverter {

    private val gson = Gson()

    @TypeConverter
    @JvmStatic
    fun toJsonISSchedule(value: ISSchedule?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    @JvmStatic
    fun toISSchedule(value: String?): ISSchedule? = value?.let { gson.fromJson(it, ISSchedule::class.java) }
}
