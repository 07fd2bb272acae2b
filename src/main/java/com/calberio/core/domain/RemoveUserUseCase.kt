package com.calberio.core.domain

import com.calberio.sdk.feature.auth.UserRepository

/**
 * Signs the user out and drops the stored user.
 */
class RemoveUserUseCase(private val userRepository: UserRepository) {
    suspend operator fun invoke() {
        userRepository.logout()
    }
}
