/*
 * Converts between Room token rows and domain tokens; each toEntity variant writes under a fixed
 * key-type id.
 */
package com.calberio.repository.core.data.token.model

import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken

internal fun TokenEntity.toAppToken() = AppToken(
        access_token,
        expires_in,
        scope,
        token_type
)

/**
 * Throws when refresh_token is null, as it is in rows written by either AppToken mapper; use only
 * on the user row.
 */
internal fun TokenEntity.toUserToken() = UserToken(
        access_token,
        refresh_token!!,
        expires_in,
        scope,
        token_type
)

/**
 * Differs from toEntity only in the id, so legacy and keycloak app tokens are stored apart.
 */
internal fun AppToken.toEntityLegacy() = TokenEntity(
        TokenEntity.KEY_TYPE_APP,
        accessToken,
        null,
        expiresIn,
        scope,
        tokenType
)

internal fun AppToken.toEntity() = TokenEntity(
        TokenEntity.KEY_TYPE_APP_KEYCLOAK,
        accessToken,
        null,
        expiresIn,
        scope,
        tokenType
)

internal fun UserToken.toEntity() = TokenEntity(
        TokenEntity.KEY_TYPE_USER,
        accessToken,
        refreshToken,
        expiresIn,
        scope,
        tokenType
)
