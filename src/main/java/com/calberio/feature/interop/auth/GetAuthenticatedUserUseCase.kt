/*
 * Deprecated suspending contract, called like a function, that yields a UserInfo.Default wrapped
 * in a Result.
 */
package com.calberio.feature.interop.auth

import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.sdk.result.Result

@Deprecated(message = "You should use GetUserUseCase, and get a flow.")
interface GetAuthenticatedUserUseCase {
    suspend operator fun invoke(): Result<UserInfo.Default>
}
