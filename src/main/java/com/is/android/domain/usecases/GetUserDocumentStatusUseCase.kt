/*
 * Deprecated wrapper that passes the document status request straight to the profile repository
 * and returns its result unchanged.
 */
package com.`is`.android.domain.usecases

import com.calberio.sdk.result.Result
import com.`is`.android.data.user.model.UserDocumentStatus
import com.`is`.android.views.user.profile.UserProfileRepository

@Deprecated("")
class GetUserDocumentStatusUseCase(private val repository: UserProfileRepository) {

    suspend operator fun invoke(): Result<UserDocumentStatus> {
        return repository.requestDocumentStatus()
    }
}
