/*
 * Room database whose single entity is TokenEntity, reached through TokenDao; schema version 1,
 * not exported.
 */
package com.calberio.repository.core.data.token

import androidx.room.Database
import androidx.room.RoomDatabase
import com.calberio.repository.core.data.token.model.TokenEntity

@Database(entities = [TokenEntity::class], version = 1, exportSchema = false)
abstract class TokenDatabase : RoomDatabase() {
    abstract fun dao(): TokenDao
}
