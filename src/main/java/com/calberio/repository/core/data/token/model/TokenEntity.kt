/*
 * Room row for the tokens table, where the key-type constants below serve as the primary key, so
 * each kind of token has its own row.
 */
package com.calberio.repository.core.data.token.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tokens")
data class TokenEntity(
        @PrimaryKey
        val databaseId: String,
        val access_token: String,
        val refresh_token: String?,
        val expires_in: Int = 0,
        val scope: String,
        val token_type: String
) {
        /**
         * Values used as databaseId by the mappers, so legacy app, keycloak app and user tokens
         * never share a row.
         */
        companion object {
                const val KEY_TYPE_USER = "UserKeyType"
                @Deprecated("Will be removed when keycloak is implemented")
                const val KEY_TYPE_APP = "AppKeyType"
                const val KEY_TYPE_APP_KEYCLOAK = "AppKeycloakKeyType"
        }
}
