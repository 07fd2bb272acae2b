package com.calberio.route.ui

/**
 * Which of the "leave later" and "arrive earlier" buttons are shown under the results.
 */
data class EarlierLaterVisibility(
    val leaveLater: Boolean,
    val arriveEarlier: Boolean,
)
