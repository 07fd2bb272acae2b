package com.calberio.repository.core.data.transport.banners

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A banner the user closed; it is not shown again.
 */
@Entity(tableName = "ignored_banners")
data class IgnoredBanner(
    @PrimaryKey
    val id: String,
)
