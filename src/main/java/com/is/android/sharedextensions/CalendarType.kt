package com.`is`.android.sharedextensions

/**
 * Calendar fields that [add] and [set] change on a Date.
 */
enum class CalendarType {
    MILLISECOND,
    SECOND,
    MINUTE,
    HOUR_OF_DAY,
    DATE,
    MONTH
}
