/*
 * Uploads one multipart document part through the user profile repository and returns the
 * repository's Result unchanged.
 */
package com.`is`.android.domain.usecases

import com.calberio.sdk.result.Result
import com.`is`.android.views.user.profile.UserProfileRepository
import okhttp3.MultipartBody

class UploadUserDocumentUseCase(
    private val repository: UserProfileRepository
) {

    suspend operator fun invoke(payload: MultipartBody.Part): Result<Unit> = repository.uploadDocument(payload)
}
