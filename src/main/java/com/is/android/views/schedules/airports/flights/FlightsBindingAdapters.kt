package com.`is`.android.views.schedules.airports.flights

import android.text.format.DateFormat
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.`is`.android.R
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.tools.date.DateTools

/**
 * Binding adapters of the flight schedule rows.
 */
object FlightsBindingAdapters {

    /**
     * statusName is a FlightSchedule.BoardingStatus name; an unknown or missing one shows nothing.
     */
    @JvmStatic
    @BindingAdapter("boardingStatus")
    fun setBoardingStatus(view: TextView, statusName: String?) {
        val status = FlightSchedule.BoardingStatus.values().firstOrNull { it.name == statusName }
        view.text = when (status) {
            FlightSchedule.BoardingStatus.ON_TIME -> view.context.getString(R.string.flight_status_on_time)
            FlightSchedule.BoardingStatus.DELAYED -> view.context.getString(R.string.flight_status_delayed)
            FlightSchedule.BoardingStatus.BOARDING -> view.context.getString(R.string.flight_status_boarding)
            FlightSchedule.BoardingStatus.DEPARTED -> view.context.getString(R.string.flight_status_departed)
            FlightSchedule.BoardingStatus.LANDED -> view.context.getString(R.string.flight_status_landed)
            FlightSchedule.BoardingStatus.CANCELLED -> view.context.getString(R.string.flight_status_cancelled)
            null -> ""
        }
    }

    /**
     * Shows the hour of an ISO 8601 date time in the device's 12/24 h format; an unreadable date
     * shows nothing.
     */
    @JvmStatic
    @BindingAdapter("flightDateTime")
    fun setFlightDateTime(view: TextView, dateTime: String?) {
        val date = DateTools.parseISO8601Date(dateTime)
        view.text = date?.let { DateFormat.getTimeFormat(view.context).format(it) } ?: ""
    }
}
