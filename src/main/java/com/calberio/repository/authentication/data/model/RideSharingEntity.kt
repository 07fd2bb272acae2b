/*
 * Defines the ride_sharing table, holding one user's ride-sharing profile with rating counters and
 * address columns flattened in.
 */
package com.calberio.repository.authentication.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting the UserEntity row whose id equals user_owner_id deletes this row too, and through the
 * vehicle table's own cascade, its vehicles.
 */
@Entity(
    tableName = "ride_sharing",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("user_owner_id"),
            onDelete = ForeignKey.CASCADE
        ),
    ],
)
data class RideSharingEntity(
    @PrimaryKey
    val database_id: Long = 0,

    @ColumnInfo(name = "user_owner_id")
    val user_owner_id: Long = 0,

    val alias: String?,
    val birth_date: String?,
    val has_wallet: Boolean?,
    val accept_smokers: Boolean?,
    val sms_notification: Boolean?,
    val email_notification: Boolean?,

    val rating_sum: Int?,
    val rating_count: Int?,
    val rating_rate: Float?,

    val social_login_provider: String?,
    val community_id: String?,

    @Embedded
    val address: UserAddressEntity?
)
