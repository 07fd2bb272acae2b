/*
 * Passes password resets straight to the remote data source.
 */
package com.`is`.android.data.authentication

import com.calberio.sdk.result.Result
import com.`is`.android.data.authentication.model.ResetPasswordRequest

class AuthenticationRepository(private val remoteDataSource: AuthenticationRemoteDataSource) {

    /**
     * Adds nothing to what the data source returns.
     */
    suspend fun resetPassword(email: String, request: ResetPasswordRequest): Result<Unit> =
        remoteDataSource.resetPassword(email, request)
}
