/*
 * Sends a password reset for an email address and turns the response into a Result. A success has
 * no value.
 */
package com.`is`.android.data.authentication

import com.calberio.sdk.result.Result
import com.`is`.android.data.authentication.model.ResetPasswordRequest
import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.data.remote.requestResult

class AuthenticationRemoteDataSource(private val service: InstantUserService) {

    /**
     * The message is the one given to requestResult for a failed reset.
     */
    suspend fun resetPassword(email: String, request: ResetPasswordRequest): Result<Unit> =
        requestResult("Unable to reset the password", emptyBody = Unit) {
            service.resetPassword(email, request)
        }
}
