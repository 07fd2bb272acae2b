package com.`is`.android.favorites.repository.local.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.`is`.android.favorites.domain.ISLine

/**
 * The line of a favorite is stored as one JSON text column.
 */
object ISLineTypeConverter {

    private val gson = Gson()

    @TypeConverter
    @JvmStatic
    fun toJsonISLine(value: ISLine?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    @JvmStatic
    fun toISLine(value: String?): ISLine? = value?.let { gson.fromJson(it, ISLine::class.java) }
}
