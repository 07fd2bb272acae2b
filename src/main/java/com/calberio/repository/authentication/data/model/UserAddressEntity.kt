/*
 * Address fields that RideSharingEntity embeds as nullable columns.
 */
package com.calberio.repository.authentication.data.model

data class UserAddressEntity(
    val address: String?,
    val detail: String?,
    val postalCode: String?,
    val city: String?,
    val country: String?
)
