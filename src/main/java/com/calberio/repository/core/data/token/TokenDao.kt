/*
 * Room access to stored tokens: generic insert, find and clear by databaseId, with a find and
 * clear pair per token kind that fixes the key. find returns a Flow, so observers see later
 * inserts and clears.
 */
package com.calberio.repository.core.data.token

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow

/**
 * One row per token kind, keyed by the TokenEntity.KEY_TYPE_* value in databaseId, so an insert
 * replaces the previous token of the same kind.
 */
@Dao
abstract class TokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(token: TokenEntity)

    /**
     * Emits null while no row has this key, and again after clear removes it.
     */
    @Query("SELECT * FROM tokens WHERE databaseId = :databaseId")
    abstract fun find(databaseId: String): Flow<TokenEntity?>

    @Query("DELETE FROM tokens WHERE databaseId = :databaseId")
    abstract suspend fun clear(databaseId: String)

    fun findUserToken(): Flow<TokenEntity?> = find(TokenEntity.KEY_TYPE_USER)

    suspend fun clearUserToken() = clear(TokenEntity.KEY_TYPE_USER)

    fun findAppToken(): Flow<TokenEntity?> = find(TokenEntity.KEY_TYPE_APP_KEYCLOAK)

    suspend fun clearAppToken() = clear(TokenEntity.KEY_TYPE_APP_KEYCLOAK)

    /**
     * KEY_TYPE_APP is deprecated; the suppression lets these helpers still find and clear rows
     * stored under it.
     */
    @Suppress("DEPRECATION")
    fun findLegacyAppToken(): Flow<TokenEntity?> = find(TokenEntity.KEY_TYPE_APP)

    @Suppress("DEPRECATION")
    suspend fun clearLegacyAppToken() = clear(TokenEntity.KEY_TYPE_APP)
}
