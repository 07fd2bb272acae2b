package com.calberio.repository.authentication.data.model

/**
 * Both databaseId and id default to 0, so callers may omit them.
 */
data class UserEntity(
    val databaseId: Long = 0,
    val id: Long = 0,
    val last_name: String,
    val first_name: String,
    val email: String,
    val phone: String?,
    val imageUrl: String?,
    val birthdate: String?,
    val registeredTransitPassesIds: List<String>,
    val address: UserAddressEntity?,
)
