/*
 * Wraps two InstantUserService calls in requestResult, each with its own error text, so reading
 * the document status and sending a document both come back as a Result.
 */
package com.`is`.android.data.user

import com.calberio.authentication.webservice.data.profile.toUserDocumentStatusModel
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.map
import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.data.remote.requestResult
import com.`is`.android.data.user.model.UserDocumentStatus
import okhttp3.MultipartBody

/**
 * The identity documents of the connected user.
 */
class UserProfileRemoteDataSource(private val service: InstantUserService) {

    suspend fun requestDocumentStatus(): Result<UserDocumentStatus> =
        requestResult("Unable to get the status of the documents") {
            // map converts the service response into the profile status model, so callers get
            // UserDocumentStatus and not the raw response.
            service.getDocumentStatus()
        }.map { it.toUserDocumentStatusModel() }

    /**
     * emptyBody is Unit here, matching the Result<Unit> this returns, because the upload yields no
     * value of its own.
     */
    suspend fun uploadDocument(payload: MultipartBody.Part): Result<Unit> =
        requestResult("Unable to send the document", emptyBody = Unit) {
            service.uploadDocument(payload)
        }
}
