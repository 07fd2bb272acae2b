package com.calberio.core.domain

import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local

/**
 * Forgets the signed-in user's tokens, so the next calls go out anonymous.
 */
class RemoveAuthTokensUseCase(private val tokenRepository: TokenRepository) {
    suspend operator fun invoke() {
        tokenRepository.userToken.clear(local())
    }
}
