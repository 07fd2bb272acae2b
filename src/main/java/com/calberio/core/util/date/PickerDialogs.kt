package com.calberio.core.util.date

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.TimePicker
import com.calberio.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Shows a dialog to choose time and date.
 */
fun dateTimePicker(
    context: Context,
    currentDate: Date = Date(),
    minDate: Date? = null,
    maxDate: Date? = null,
    onDateTimeSet: (Calendar) -> Unit
) {
    val calendar = Calendar.getInstance()
    calendar.time = currentDate

    // This starts at the current instant; seconds and milliseconds are cleared once a time is set.
    // In datePicker the time of day keeps the values from when it was created.
    val resultCalendar = Calendar.getInstance()

    // Runs only after the date step, so the date already set on resultCalendar is kept.
    val timeListener = TimePickerDialog.OnTimeSetListener { _: TimePicker, hourOfDay, minute ->
        resultCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        resultCalendar.set(Calendar.MINUTE, minute)
        resultCalendar.set(Calendar.SECOND, 0)
        resultCalendar.set(Calendar.MILLISECOND, 0)

        onDateTimeSet(resultCalendar)
    }

    datePickerDialog(context, calendar) { _: DatePicker, year, month, dayOfMonth ->
        resultCalendar.set(year, month, dayOfMonth)

        // The time dialog opens at currentDate's time, not at the picked date. If it cannot be
        // created, onDateTimeSet never runs.
        timePickerDialog(context, calendar, timeListener)?.show()
    }?.apply {
        // Bounds apply only to the date dialog, never to the time choice.
        minDate?.let {
            datePicker.minDate = it.time
        }
        maxDate?.let {
            datePicker.maxDate = it.time
        }
    }?.show()
}


/**
 * Shows a dialog to choose a date.
 */
fun datePicker(
    context: Context,
    currentDate: Date = Date(),
    minDate: Date? = null,
    maxDate: Date? = null,
    onDateTimeSet: (Calendar) -> Unit
) {
    val calendar = Calendar.getInstance()
    calendar.time = currentDate

    val resultCalendar = Calendar.getInstance()

    datePickerDialog(context, calendar) { _: DatePicker, year, month, dayOfMonth ->
        resultCalendar.set(year, month, dayOfMonth)
        onDateTimeSet(resultCalendar)
    }?.apply {
        minDate?.let {
            datePicker.minDate = it.time
        }
        maxDate?.let {
            datePicker.maxDate = it.time
        }
    }?.show()
}

/**
 * Creates a date picker dialog, or null if it could not be created
 */
private fun datePickerDialog(
    context: Context,
    calendar: Calendar,
    listener: DatePickerDialog.OnDateSetListener
) = try {
    // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
    DatePickerDialog(
        context,
        listener,
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        calendar[Calendar.DATE]
    )
} catch (t: Exception) {
    // The failure is only logged, and callers skip showing anything.
    Timber.w(t)
    null
}

/**
 * Creates a time picker dialog, or null if it could not be created
 */
private fun timePickerDialog(
    context: Context,
    calendar: Calendar,
    listener: TimePickerDialog.OnTimeSetListener
) = try {
    TimePickerDialog(
        context,
        listener,
        calendar[Calendar.HOUR_OF_DAY],
        calendar[Calendar.MINUTE],
        true
    )
} catch (t: Exception) {
    Timber.w(t)
    null
}
