/*
 * A Room database holding the user, ride sharing and ride sharing vehicle tables, all reached
 * through the one UserDao.
 */
package com.calberio.repository.authentication.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calberio.repository.authentication.data.model.RideSharingEntity
import com.calberio.repository.authentication.data.model.RideSharingVehicleEntity
import com.calberio.repository.authentication.data.model.UserEntity
import com.calberio.repository.core.util.database.StringListConverter

/**
 * Changing any listed entity requires raising the version, and no schema file is exported.
 */
@Database(
    entities = [
        UserEntity::class,
        RideSharingEntity::class,
        RideSharingVehicleEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * At database level, these converters apply to every entity and DAO query here.
 */
@TypeConverters(StringListConverter::class)
abstract class AuthenticationDatabase : RoomDatabase() {
    /**
     * This is the only DAO, and it covers all three tables.
     */
    abstract fun userDao(): UserDao
}
