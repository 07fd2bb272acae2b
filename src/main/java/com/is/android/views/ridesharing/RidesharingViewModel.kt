/*
 * Offers four fixed entries and keeps only those whose screen class the class loader finds, in
 * their listed order.
 */
package com.`is`.android.views.ridesharing

import androidx.lifecycle.ViewModel
import com.`is`.android.R

/**
 * The entries of the ride sharing screen whose screen is part of the application.
 */
class RidesharingViewModel : ViewModel() {

    /**
     * Filtered once, when the view model is built. Class.forName also initialises each class it
     * finds.
     */
    val items: List<RidesharingMenuItem> = listOf(
        RidesharingMenuItem(R.drawable.ic_bottom_create_trip, R.string.menu_item_create_route, "com.calberio.ridesharing.ui.ads.CreateAdMenuFragment"),
        RidesharingMenuItem(R.drawable.ic_bottom_trips, R.string.bottom_bar_item_trips, "com.calberio.ridesharing.ui.UserJourneysTabMenuFragment"),
        RidesharingMenuItem(R.drawable.ic_event_black_24dp, R.string.menu_events, "com.calberio.ridesharing.legacy.events.EventsTabView"),
        RidesharingMenuItem(R.drawable.ic_ridesharing_fixed, R.string.ridesharing_notifications, "com.calberio.ridesharing.ui.notifications.NotificationsFragment")
    ).filter { item ->
        try {
            Class.forName(item.className)
            true
        } catch (e: ClassNotFoundException) {
            // A missing class silently drops that entry.
            false
        }
    }
}
