package com.`is`.android.views.schedules.base

/**
 * Told when the refresh button of an error row is clicked.
 */
interface SchedulesErrorClickListener {
    fun onRefreshErrorClicked()
}
