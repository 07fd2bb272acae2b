/*
 * Helpers that format, parse, compare and shift java.util.Date values. Calendar-based helpers copy
 * the date into a fresh Calendar in the default time zone, change one field and return a new Date,
 * leaving the receiver unchanged. ISO 8601 conversion reuses two shared formatters.
 */
package com.`is`.android.sharedextensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 'Z' is a literal here and the time zone is set to UTC, so times are written and read in UTC.
 */
private val ISO8601Formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}
/**
 * Here Z is a pattern letter, so parsing reads a numeric offset such as +0100 and formatting uses
 * the default time zone.
 */
private val ISO8601ExpandedFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())

/**
 * True when the date falls on the current day in the default time zone; only day, month and year
 * are compared, not the time.
 */
val Date.isToday: Boolean
    get() {
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val calDate = Calendar.getInstance().apply {
            time = this@isToday
        }

        return today.get(Calendar.DAY_OF_MONTH) == calDate.get(Calendar.DAY_OF_MONTH) &&
                today.get(Calendar.MONTH) == calDate.get(Calendar.MONTH) &&
                today.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)
    }

val Date.isTomorrow: Boolean
    get() {

        val tomorrow = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            // Adding a day rolls over month and year, so 31 December gives 1 January of the next
            // year.
            add(Calendar.DATE, 1)
        }

        val calDate = Calendar.getInstance().apply {
            time = this@isTomorrow
        }

        return tomorrow.get(Calendar.DAY_OF_MONTH) == calDate.get(Calendar.DAY_OF_MONTH) &&
                tomorrow.get(Calendar.MONTH) == calDate.get(Calendar.MONTH) &&
                tomorrow.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)
    }

@Deprecated(message = "Use toString(format)", replaceWith = ReplaceWith("toString(dateFormat)"))
fun Date.dateAsString(dateFormat: String): String {
    return SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
}
fun Date.toString(dateFormat: String): String {
    return SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
}

/**
 * French locale fixes the language of month and weekday names regardless of device locale.
 */
fun Date.toStringWS(dateFormat: String): String {
    return SimpleDateFormat(dateFormat, Locale.FRANCE).format(this)
}

fun Date.toIso8601String(): String = ISO8601Formatter.format(this)

/**
 * Throws ParseException when the start of the text does not match the pattern.
 */
@Throws(ParseException::class)
fun String.toDateFromIso8601(): Date = ISO8601Formatter.parse(this)

fun String.toDateFromIso8601Expanded(): Date = ISO8601ExpandedFormatter.parse(this)

fun Date.add(calendarType: CalendarType, nb: Int) : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // Calendar.add carries into larger fields; one MONTH after 31 January lands on February's last
    // day.
    when (calendarType) {
        CalendarType.MILLISECOND -> cal.add(Calendar.MILLISECOND, nb)
        CalendarType.SECOND -> cal.add(Calendar.SECOND, nb)
        CalendarType.MINUTE -> cal.add(Calendar.MINUTE, nb)
        CalendarType.HOUR_OF_DAY -> cal.add(Calendar.HOUR_OF_DAY, nb)
        CalendarType.DATE -> cal.add(Calendar.DATE, nb)
        CalendarType.MONTH -> cal.add(Calendar.MONTH, nb)
    }
    return cal.time
}

fun Date.set(calendarType: CalendarType, nb: Int) : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // A lenient calendar rolls out-of-range values over; MONTH is zero-based, so 0 means January.
    when (calendarType) {
        CalendarType.MILLISECOND -> cal.set(Calendar.MILLISECOND, nb)
        CalendarType.SECOND -> cal.set(Calendar.SECOND, nb)
        CalendarType.MINUTE -> cal.set(Calendar.MINUTE, nb)
        CalendarType.HOUR_OF_DAY -> cal.set(Calendar.HOUR_OF_DAY, nb)
        CalendarType.DATE -> cal.set(Calendar.DATE, nb)
        CalendarType.MONTH -> cal.set(Calendar.MONTH, nb)
    }
    return cal.time
}

fun Date.roundMinutesToMultiplier(multiplier: Int) : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    val x = cal.get(Calendar.MINUTE).toDouble()
    val j = multiplier.toDouble()
    // Rounds up to a multiple: minute 7 with multiplier 5 gives 10, while 15 stays 15.
    val y = j * Math.ceil(x / j)
    // A result of 60 rolls into the next hour at minute 0; seconds and milliseconds are kept.
    cal.set(Calendar.MINUTE, y.toInt())
    return cal.time
}

fun Date.withoutMillis() : Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time

}

/**
 * The receiver counts milliseconds since the epoch, read as an instant.
 */
fun Long.asTimestampToDate(): Date {
    val cal = Calendar.getInstance(Locale.getDefault())
    cal.timeInMillis = this
    return cal.time
}
