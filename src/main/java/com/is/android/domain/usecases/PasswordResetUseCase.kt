/*
 * Resets a password by passing the email and reset request straight to the authentication
 * repository and returning its Result unchanged.
 */
package com.`is`.android.domain.usecases

import com.calberio.sdk.result.Result
import com.`is`.android.data.authentication.AuthenticationRepository
import com.`is`.android.data.authentication.model.ResetPasswordRequest

class PasswordResetUseCase(private val repository: AuthenticationRepository) {
    suspend operator fun invoke(email: String, request: ResetPasswordRequest): Result<Unit> =
        repository.resetPassword(email, request)
}
