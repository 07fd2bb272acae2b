/*
 * Lists the menu entries the app can show and maps each one to the features it depends on.
 * linkedFeatures builds a new list on each call by running the entry through independent when
 * checks. One entry can therefore gain several features, added in the order of the checks. Callers
 * get null rather than an empty list when no feature applies.
 */
package com.`is`.android.views.menu.data.model

import com.calberio.core.feature.Ridesharing
import com.calberio.core.feature.qrcode.QrCode
import com.calberio.core.util.Feature

enum class MenuIdentifier {
    BIKE,
    BOOKINGS,
    CAR_SHARING,
    CGU,
    CONTACT,
    CREATE_TRIP,
    DISRUPTIONS,
    EVENTS,
    FAVORITES,
    FEEDBACK,
    HOME,
    HOTLINE,
    ITINERARY,
    LICENSES,
    LINES,
    LINKED_SERVICES,
    LOGGED_USER,
    MENU,
    NEWS,
    NOTIFICATIONS,
    NOTIFICATIONS_LEGACY,
    NOT_LOGGED_USER,
    ON_BOARDING,
    PARTNERS,
    PLAN,
    REPORT,
    RIDE_SHARING,
    ROCKET,
    SCHEDULES,
    SETTINGS,
    TRAFFIC_INFO,
    TRIPS,
    TICKETING,
    TICKETING_BUY,
    TICKETING_EXTERNAL,
    TICKETING_SMS,
    TICKETING_SUB_NETWORK,
    TICKETING_USE,
    TIMESHEET,
    TRANSPORT_ON_DEMAND,
    USEFUL_LINKS,
    MARKETPLACE_HOME,
    MARKETPLACE_BUY,
    CONTACT_18,
    CONTACT_43,
    HOME_11,
    HOME_21,
    HOME_36,
    MOVE_IN_SACLAY_28,
    NOT_LOGGED_USER_18,
    NOTIFICATIONS_43,
    TICKETING_3,
    TICKETING_15,
    TICKETING_18,
    TICKETING_39,
    TICKETING_42,
    TICKETING_46,
    TRIPS_43;

    /**
     * For example, BOOKINGS gives [Authentication, Maas], HOME gives [HomeAroundMe], and CGU gives
     * null.
     */
    fun linkedFeatures(): List<Feature.FeatureInfo>? {
        val features = mutableListOf<Feature.FeatureInfo>()
        // Each when block is checked on its own, so a match here does not stop later blocks from
        // adding more features.
        when (this) {
            RIDE_SHARING,
            LINKED_SERVICES,
            BOOKINGS -> features.add(Feature.Authentication)
            else -> {}
        }
        when (this) {
            HOME,
            ITINERARY -> features.add(Feature.HomeAroundMe)
            else -> {}
        }
        when (this) {
            LINKED_SERVICES,
            BOOKINGS -> features.add(Feature.Maas)
            else -> {}
        }
        // TICKETING_SMS is not in this group, so it gets only SmsEticketing from the next block.
        when (this) {
            TICKETING,
            TICKETING_BUY,
            TICKETING_SUB_NETWORK,
            TICKETING_USE,
            -> features.add(Feature.Eticketing)
            else -> {}
        }
        when (this) {
            TICKETING_SMS,
            -> features.add(Feature.SmsEticketing)
            else -> {}
        }
        // NOTIFICATIONS_LEGACY is the only entry linked to Ridesharing.
        when (this) {
            NOTIFICATIONS_LEGACY -> features.add(Ridesharing)
            else -> {}
        }
        when (this) {
            REPORT -> features.add(QrCode)
            else -> {}
        }
        when (this) {
            ON_BOARDING -> features.add(Feature.OnBoarding)
            else -> {}
        }
        return if (features.isEmpty()) null else features
    }

}
