/*
 * Builds the Room database for favorites, stored in the app's private storage under a fixed file
 * name. The builder registers the upgrade migrations and then allows destructive recreation. Koin
 * holds the result as a single shared instance, so the builder runs once per process.
 */
package com.`is`.android.favorites.koin

import androidx.room.Room
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoriteDatabaseDefinition : (Scope, DefinitionParameters) -> FavoritesDatabase {
    /**
     * scope.androidApplication() fails unless Koin was started with an Android context. Renaming
     * the file would open an empty database instead of the existing one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoritesDatabase {
        // Only upgrades from version 2 through 7 have migrations; any other version change
        // recreates the database and drops stored favorites.
        return Room.databaseBuilder(
            scope.androidApplication(),
            FavoritesDatabase::class.java,
            "favorites_local.db"
        )
            .addMigrations(
                FavoritesDatabase.migration2To3(),
                FavoritesDatabase.migration3to4(),
                FavoritesDatabase.migration4to5(),
                FavoritesDatabase.migration5to6(),
                FavoritesDatabase.migration6to7()
            )
            .fallbackToDestructiveMigration()
            .build()
    }
}
