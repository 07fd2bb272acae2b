/*
 * Turns durations in seconds into short display strings, and formats a Date as a 24-hour HH:mm
 * time in the default locale. Both duration formatters read every unit suffix and the
 * lower_time_duration text from the Resources passed in, so their output follows the app's string
 * resources.
 */
package com.calberio.core.util.date

import android.content.res.Resources
import com.calberio.core.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CoreFormatTools {

    /**
     * Converts a duration in seconds into a readable string in minutes
     */
    @JvmStatic
    fun formatDurationToDisplayAsMinutes(timeInSec: Long, resources: Resources): String {
        val minutesSuffix = resources.getString(R.string.suffix_unit_minutes)
        // Any value under 60, including zero and negatives, shows the lower_time_duration text
        // before the minute suffix instead of a number.
        return if (timeInSec < 60) {
            "${resources.getString(R.string.lower_time_duration)} $minutesSuffix"
        } else {
            // Integer division drops leftover seconds, so 125 gives 2.
            val minutes = timeInSec / 60
            "$minutes $minutesSuffix"
        }
    }

    /**
     * Converts a duration in seconds into a readable string.
     *
     * Input must be in seconds.
     */
    @JvmStatic
    fun formatDurationToDisplay(timeInSec: Long, resources: Resources): CharSequence {
        val hourSuffix = resources.getString(R.string.suffix_unit_hour)
        val minutesSuffix = resources.getString(R.string.suffix_unit_minutes)
        val lowerTimeDuration = resources.getString(R.string.lower_time_duration)

        // Each unit is taken modulo the next larger one, so 90061 gives days 1, hours 1, minutes 1
        // and seconds 1.
        val days = timeInSec / (24 * 3600)
        val minutes = timeInSec / 60 % 60
        val hours = timeInSec / 3600 % 24
        val seconds = timeInSec % 60

        // trim removes the space left after a day count that stands alone, so 86400 gives 1 and
        // the day suffix.
        return buildString {
            if (days > 0) {
                append(days)
                append(resources.getString(R.string.suffix_unit_day))
                append(" ")
            }

            if (hours > 0) {
                append(hours)
                append(hourSuffix)

                // Minutes follow the hour with no space unless a day count is shown.
                if (minutes > 0 && days > 0) {
                    append(" ")
                }
            }

            if (minutes > 0) {
                // Minutes are zero-padded after a larger unit and lose their suffix after hours
                // when no days are shown, so 3725 gives 1, the hour suffix, then 02.
                if ((days > 0 || hours > 0) && minutes < 10) {
                    append("0")
                }
                append(minutes)
                if (days != 0L || hours == 0L) {
                    append(minutesSuffix)
                }
            }

            // Leftover seconds show the lower_time_duration text only when hours and minutes are
            // both zero, even after a day count, and an input of 0 gives an empty string.
            if (hours <= 0 && minutes <= 0 && seconds > 0) {
                append("$lowerTimeDuration $minutesSuffix")
            }
        }.trim()
    }

    /**
     * Format date time into a readable format hour:minutes.
     */
    fun getHours(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
}
