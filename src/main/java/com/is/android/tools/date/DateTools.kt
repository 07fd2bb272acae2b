package com.`is`.android.tools.date

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTools {

    /**
     * ISO 8601 forms sent by the servers, with a "+01:00", "+0100" or "Z" offset, or none (local
     * time).
     */
    private val ISO8601_FORMATS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ssXX",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    /**
     * Null when value is null or does not match format.
     */
    @JvmStatic
    fun getDate(value: String?, format: String): Date? {
        value ?: return null
        return try {
            SimpleDateFormat(format, Locale.US).parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun getDateAsString(date: Date, format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(date)

    @JvmStatic
    fun isValidDateFormat(format: String, value: String?): Boolean = getDate(value, format) != null

    /**
     * Null when value is null or not an ISO 8601 date and time.
     */
    @JvmStatic
    fun parseISO8601Date(value: String?): Date? {
        value ?: return null
        return ISO8601_FORMATS.firstNotNullOfOrNull { format ->
            SimpleDateFormat(format, Locale.US).apply { isLenient = false }.let {
                try {
                    it.parse(value)
                } catch (e: ParseException) {
                    null
                }
            }
        }
    }

    /**
     * Hour and minutes of date, e.g. "08:05".
     */
    @JvmStatic
    fun getHours(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    /**
     * Whole years from first to last: a birth date and today give the age.
     */
    @JvmStatic
    fun getDiffYears(first: Date, last: Date): Int {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = last }
        var diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR)
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
            (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DAY_OF_MONTH) > b.get(Calendar.DAY_OF_MONTH))
        ) {
            diff--
        }
        return diff
    }

    /**
     * The ISO 8601 date lastUpdate as a short date and time in the locale of resources; as given
     * when it cannot be read.
     */
    @JvmStatic
    fun getLastUpdateDateAsString(lastUpdate: String, resources: Resources): String {
        val date = parseISO8601Date(lastUpdate) ?: return lastUpdate
        val locale = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale).format(date)
    }
}
