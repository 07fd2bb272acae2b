package com.calberio.repository.core.util.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of strings in one TEXT column as a JSON array.
 */
class StringListConverter {

    private val gson = Gson()

    @TypeConverter
    fun toString(list: List<String>): String = gson.toJson(list)

    @TypeConverter
    fun toList(value: String): List<String> =
        gson.fromJson(value, object : TypeToken<List<String>>() {}.type) ?: emptyList()
}
