/*
 * Exposes an upstream User flow as a Flow of UserInfo.Default; each collect call collects upstream
 * anew through a fresh UserInfoMappingCollector.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.authentication.data.user.UserInfo
import com.`is`.android.domain.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInfoMappingFlow(
    private val upstream: Flow<User?>
) : Flow<UserInfo.Default?> {

    override suspend fun collect(collector: FlowCollector<UserInfo.Default?>) {
        upstream.collect(UserInfoMappingCollector(collector))
    }
}
