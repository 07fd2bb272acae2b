package com.calberio.repository.authentication.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Both databaseId and id default to 0, so callers may omit them. The table holds the one connected
 * user: databaseId is the "id" column that ride_sharing.user_owner_id points at, and id is the
 * server's user id.
 */
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val databaseId: Long = 0,
    @ColumnInfo(name = "user_id")
    val id: Long = 0,
    val last_name: String,
    val first_name: String,
    val email: String,
    val phone: String?,
    val imageUrl: String?,
    val birthdate: String?,
    val registeredTransitPassesIds: List<String>,
    @Embedded
    val address: UserAddressEntity?,
)
