package com.`is`.android.domain.usecases

import com.calberio.model.authentication.data.user.UserInfo
import com.`is`.android.domain.user.datasource.UserManager
import kotlinx.coroutines.flow.Flow

/**
 * The logged-in user of the legacy user manager, emitted again whenever it changes; null while
 * nobody is logged in.
 */
class GetUserUseCase(
    private val userManager: UserManager
) : com.calberio.feature.interop.auth.GetUserUseCase {

    override operator fun invoke(): Flow<UserInfo.Default?> = UserInfoMappingFlow(userManager.getUserFlow())
}
