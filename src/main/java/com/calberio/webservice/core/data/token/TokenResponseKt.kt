/*
 * Maps token responses to app and user token models.
 */
@file:JvmName("TokenResponseKt")

package com.calberio.webservice.core.data.token

import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken

/**
 * Throws if access_token or token_type is null; a missing scope becomes an empty string.
 */
internal fun TokenResponse.toAppToken() = AppToken(
        access_token!!,
        expires_in,
        scope ?: "",
        token_type!!
)

/**
 * Same rules, and refresh_token must also be non-null.
 */
internal fun TokenResponse.toUserToken() = UserToken(
        access_token!!,
        refresh_token!!,
        expires_in,
        scope ?: "",
        token_type!!
)
