/*
 * Room database holding the three recent-schedule tables, opened once per process.
 */
package com.`is`.android.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.`is`.android.data.local.db.dao.RecentLineDao
import com.`is`.android.data.local.db.dao.RecentLocalityDao
import com.`is`.android.data.local.db.dao.RecentStopDao
import com.`is`.android.data.local.db.entities.RecentScheduleLine
import com.`is`.android.data.local.db.entities.RecentScheduleLocality
import com.`is`.android.data.local.db.entities.RecentScheduleStop

/**
 * Local data of the app: the lines, stops and localities recently opened in the schedules.
 */
@Database(
    entities = [RecentScheduleLine::class, RecentScheduleStop::class, RecentScheduleLocality::class],
    version = 1,
    exportSchema = false
)
/**
 * Room generates the implementation, including the three DAO getters below.
 */
abstract class InstantRoom : RoomDatabase() {

    abstract val recentLineDao: RecentLineDao
    abstract val recentStopDao: RecentStopDao
    abstract val recentLocalityDao: RecentLocalityDao

    companion object {
        /**
         * Changing this file name would open a new, empty database.
         */
        private const val DATABASE_NAME = "instant_room.db"

        /**
         * Volatile makes an instance written by one thread visible to others without taking the
         * lock.
         */
        @Volatile
        private var instance: InstantRoom? = null

        /**
         * The first check skips the lock once the database exists. The second check, inside
         * synchronized, stops two threads from both building it. Changing an entity requires a
         * higher version and a migration, since none is given here.
         */
        fun getInstance(context: Context): InstantRoom =
            instance ?: synchronized(this) {
                // The application context is used, so the singleton does not hold on to an
                // activity.
                instance ?: Room.databaseBuilder(context.applicationContext, InstantRoom::class.java, DATABASE_NAME)
                    .build()
                    .also { instance = it }
            }
    }
}
