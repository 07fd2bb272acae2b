package com.`is`.android.data.user.model

/**
 * The status of the user's identity documents is the profile model's.
 */
typealias UserDocumentStatus = com.calberio.model.authentication.data.profile.UserDocumentStatus
