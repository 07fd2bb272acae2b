/*
 * Holds the number of unread notifications the server reports.
 */
package com.`is`.android.data.user.model

data class UnreadNotificationCount(val count: Int)
