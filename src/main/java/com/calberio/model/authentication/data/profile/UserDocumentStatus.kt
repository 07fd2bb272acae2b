/*
 * Pairs a KYC status with optional upload flag and info.
 */
package com.calberio.model.authentication.data.profile

data class UserDocumentStatus (
    val statusKyc: StatusKyc,
    val needUpload: Boolean?,
    val uploadInfo: String?
)
