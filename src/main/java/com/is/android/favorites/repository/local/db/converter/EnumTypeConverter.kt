/*
 * Room converters that write any enum as its name and read the name back into ISPlace.Type,
 * FavoritePlace.Icon or FavoriteType. A stored name missing from the target enum makes valueOf
 * throw IllegalArgumentException, so renaming or removing a constant breaks rows stored under the
 * old name.
 */
package com.`is`.android.favorites.repository.local.db.converter

import androidx.room.TypeConverter
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType

/**
 * Enums are stored by name; a null column reads back as null.
 */
object EnumTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toString(value: Enum<*>?): String? = value?.name

    @TypeConverter
    @JvmStatic
    fun toISPlace(value: String?): ISPlace.Type? = value?.let { ISPlace.Type.valueOf(it) }

    @TypeConverter
    @JvmStatic
    fun toFavoriteIcon(value: String?): FavoritePlace.Icon? = value?.let { FavoritePlace.Icon.valueOf(it) }

    @TypeConverter
    @JvmStatic
    fun toFavoriteType(value: String?): FavoriteType? = value?.let { FavoriteType.valueOf(it) }
}
