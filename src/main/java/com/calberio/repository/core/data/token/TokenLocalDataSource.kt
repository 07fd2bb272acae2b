/*
 * Stores user, app and legacy app tokens through the DAO from TokenDatabase. It maps domain models
 * to entities on write and back to models on read. Reads return Flows that emit null while no
 * matching row exists.
 */
package com.calberio.repository.core.data.token

import com.calberio.log.Timber
import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.model.toAppToken
import com.calberio.repository.core.data.token.model.toEntity
import com.calberio.repository.core.data.token.model.toEntityLegacy
import com.calberio.repository.core.data.token.model.toUserToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TokenLocalDataSource(private val database: TokenDatabase) {

    /**
     * The getter calls database.dao() on every access; the DAO is not cached.
     */
    val tokenDao: TokenDao
        get() = database.dao()

    /**
     * A null token clears the stored user token, so this one method both saves and removes it.
     */
    suspend fun writeUserToken(token: UserToken?) {
        if (token != null) {
            tokenDao.insert(token.toEntity())
        } else {
            Timber.d("Removing user token from DB")
            tokenDao.clearUserToken()
        }
    }
    fun readUserToken(): Flow<UserToken?> = tokenDao.findUserToken().map {
        it?.toUserToken()
    }
    suspend fun deleteUserToken() {
        tokenDao.clearUserToken()
    }

    /**
     * Takes a non-null token; clearing goes through deleteAppToken.
     */
    suspend fun writeAppToken(token: AppToken) {
        tokenDao.insert(token.toEntity())
    }

    fun readAppToken(): Flow<AppToken?> = tokenDao.findAppToken().map {
        it?.toAppToken()
    }
    suspend fun deleteAppToken() {
        tokenDao.clearAppToken()
    }

    @Suppress("DEPRECATION")
    suspend fun writeLegacyAppToken(token: AppToken) {
        tokenDao.insert(token.toEntityLegacy())
    }
    @Suppress("DEPRECATION")
    fun readLegacyAppToken(): Flow<AppToken?> = tokenDao.findLegacyAppToken().map {
        it?.toAppToken()
    }
    @Suppress("DEPRECATION")
    suspend fun deleteLegacyAppToken() {
        tokenDao.clearLegacyAppToken()
    }
}
