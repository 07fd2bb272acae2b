/*
 * Maps document responses to the domain status model.
 */
@file:JvmName("UserDocumentResponseKt")

package com.calberio.authentication.webservice.data.profile

import com.calberio.model.authentication.data.profile.StatusKyc
import com.calberio.model.authentication.data.profile.UserDocumentStatus

/**
 * Throws when statusKyc is null or matches no StatusKyc name exactly, while other nulls pass
 * through.
 */
fun UserDocumentResponse.toUserDocumentStatusModel() = UserDocumentStatus(
    StatusKyc.valueOf(statusKyc!!),
    needUpload,
    uploadInfo
)
