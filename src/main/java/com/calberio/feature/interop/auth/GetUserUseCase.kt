package com.calberio.feature.interop.auth

import com.calberio.model.authentication.data.user.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * The logged-in user, emitted again on every change; null while nobody is logged in.
 */
interface GetUserUseCase {
    operator fun invoke(): Flow<UserInfo.Default?>
}
