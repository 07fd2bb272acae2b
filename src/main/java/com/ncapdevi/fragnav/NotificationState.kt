package com.ncapdevi.fragnav

/**
 * What a bottom bar badge shows.
 */
sealed class NotificationState {
    object Hidden : NotificationState()
    object Dot : NotificationState()
    data class Number(val value: Int) : NotificationState()
}
