package com.calberio.core.data.network

import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.network.AppNetwork
import java.util.Calendar
import java.util.Date

private const val OPTION_MAXIMUM_TRIP_FUTURE_DAYS = "MAXIMUM_TRIP_FUTURE_DAYS"
private const val OPTION_DISPLAY_COMPASS = "DISPLAY_COMPASS"
private const val OPTION_MISSION_PLATFORMS = "DISPLAY_MISSION_PLATFORMS"

private fun AppNetwork.intOption(id: String): Int? =
    options.firstOrNull { it.id == id && it is AppNetwork.Option.IntOption }
        ?.let { (it as AppNetwork.Option.IntOption).value }

/** Banners are shown only when the home layout has a banners panel. */
fun AppNetwork.Layouts.bannerNotificationsEnabled(): Boolean = homePanel.contains(HomePanels.BANNERS)

/**
 * The latest date a trip may be searched for, the configured number of days from now, or null when
 * the network sets no limit.
 */
fun AppNetwork.getMaximumTripFutureDate(): Date? = intOption(OPTION_MAXIMUM_TRIP_FUTURE_DAYS)?.let { days ->
    Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time
}

fun AppNetwork.hasMissionPlatformsEnabled(): Boolean = intOption(OPTION_MISSION_PLATFORMS) == 1

fun shouldDisplayCompass(network: AppNetwork): Boolean = network.intOption(OPTION_DISPLAY_COMPASS) == 1
