package com.`is`.android.favorites.repository.local.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.`is`.android.favorites.domain.ISPlace

/**
 * The place of a favorite is stored as one JSON text column.
 */
object ISPlaceTypeConverter {

    private val gson = Gson()

    @TypeConverter
    @JvmStatic
    fun toJsonISPlace(value: ISPlace?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    @JvmStatic
    fun toISPlace(value: String?): ISPlace? = value?.let { gson.fromJson(it, ISPlace::class.java) }
}
