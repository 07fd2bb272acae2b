/*
 * Shows a date-time picker for a timed route date and reports the chosen time to the view model.
 */
package com.calberio.route.ui

import com.calberio.core.util.date.dateTimePicker
import com.calberio.model.core.data.journey.JourneyRequest

internal class RouteDatePickerLambda(private val fragment: RouteFragment) : (DatePickerEvent) -> Unit {
    override fun invoke(routeDate: DatePickerEvent) {
        // routeDateType must be Timed or the cast throws; its date is then overwritten in place
        // before the same object is sent.
        dateTimePicker(fragment.requireContext(), currentDate = (routeDate.routeDateType as JourneyRequest.RouteDateType.Timed).date, maxDate = routeDate.maximumDate) { result ->
            fragment.viewModel.onDateTimeSet(routeDate = routeDate.routeDateType.apply {
                date = result.time
            })
        }
    }
}
