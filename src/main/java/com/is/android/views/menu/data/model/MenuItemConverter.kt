/*
 * Resolves a menu identifier into the MenuTarget the menu should open, and can replace that
 * target's navigation with an external link. Most identifiers map straight to a fixed MenuTargets
 * entry. A group of numbered variants is handed to the MenuItemHandler, and one identifier fails
 * at once. After that, a non-null OverrideType turns the resolved target into a NAVIGATE target
 * whose intent opens a web page or an app store listing.
 */
package com.`is`.android.views.menu.data.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.sdk.data.commons.getAppStoreIntent
import com.`is`.android.views.menu.MenuItemHandler

/**
 * Throws in three cases: when called on ROCKET, when the handler returns null for a delegated
 * identifier, or when an override has neither URL. The context is read only for NOT_LOGGED_USER.
 */
internal fun MenuIdentifier.getTarget(context: Context, handler: MenuItemHandler, overrideType: OverrideType?): MenuTarget {
    // Used as an expression over the enum, this when must cover every constant, so a new
    // MenuIdentifier value will not compile until it gets a branch here.
    val target = when (this) {
        MenuIdentifier.HOME -> MenuTargets.home
        MenuIdentifier.MENU -> MenuTargets.menu
        MenuIdentifier.NEWS -> MenuTargets.news
        MenuIdentifier.EVENTS -> MenuTargets.events
        MenuIdentifier.DISRUPTIONS -> MenuTargets.disruptions
        MenuIdentifier.PLAN -> MenuTargets.plan
        MenuIdentifier.LINES -> MenuTargets.lines
        MenuIdentifier.REPORT -> MenuTargets.report
        MenuIdentifier.TRAFFIC_INFO -> MenuTargets.trafficInfo
        MenuIdentifier.TIMESHEET -> MenuTargets.timeSheet
        MenuIdentifier.TICKETING -> MenuTargets.ticketing
        MenuIdentifier.TICKETING_BUY -> MenuTargets.ticketingBuy
        MenuIdentifier.TICKETING_USE -> MenuTargets.ticketingUse
        MenuIdentifier.TICKETING_SUB_NETWORK -> MenuTargets.ticketingSubNetwork
        MenuIdentifier.TICKETING_EXTERNAL -> MenuTargets.ticketingExternal
        MenuIdentifier.TICKETING_SMS -> MenuTargets.ticketingSms
        MenuIdentifier.SETTINGS -> MenuTargets.settings
        MenuIdentifier.CONTACT -> MenuTargets.contact
        MenuIdentifier.BOOKINGS -> MenuTargets.bookings
        MenuIdentifier.FAVORITES -> MenuTargets.favorites
        MenuIdentifier.NOTIFICATIONS -> MenuTargets.notifications
        MenuIdentifier.LINKED_SERVICES -> MenuTargets.linkedServices
        MenuIdentifier.TRIPS -> MenuTargets.trips
        MenuIdentifier.HOTLINE -> MenuTargets.hotline
        MenuIdentifier.LICENSES -> MenuTargets.licenses
        MenuIdentifier.TRANSPORT_ON_DEMAND -> MenuTargets.transportOnDemand
        MenuIdentifier.CREATE_TRIP -> MenuTargets.createTrip
        MenuIdentifier.FEEDBACK -> MenuTargets.feedback
        MenuIdentifier.BIKE -> MenuTargets.bike
        MenuIdentifier.LOGGED_USER -> MenuTargets.registeredUser
        // This is the only branch whose target is built from the context rather than read from a
        // fixed entry.
        MenuIdentifier.NOT_LOGGED_USER -> MenuTargets.getUnregisteredUser(context)
        MenuIdentifier.RIDE_SHARING -> MenuTargets.rideSharing
        MenuIdentifier.CAR_SHARING -> MenuTargets.carSharing
        MenuIdentifier.ON_BOARDING -> MenuTargets.onBoarding
        MenuIdentifier.CGU -> MenuTargets.cgu
        MenuIdentifier.PARTNERS -> MenuTargets.partners
        MenuIdentifier.USEFUL_LINKS -> MenuTargets.usefulLinks
        MenuIdentifier.NOTIFICATIONS_LEGACY -> MenuTargets.notificationsLegacy
        MenuIdentifier.ITINERARY -> MenuTargets.itinerary
        MenuIdentifier.SCHEDULES -> MenuTargets.schedules
        MenuIdentifier.MARKETPLACE_HOME -> MenuTargets.marketplaceHome
        MenuIdentifier.MARKETPLACE_BUY -> MenuTargets.marketplaceBuy
        // These numbered variants have no fixed entry, so the handler supplies their target.
        MenuIdentifier.TRIPS_43,
        MenuIdentifier.CONTACT_18,
        MenuIdentifier.CONTACT_43,
        MenuIdentifier.HOME_11,
        MenuIdentifier.HOME_21,
        MenuIdentifier.HOME_36,
        MenuIdentifier.TICKETING_3,
        MenuIdentifier.TICKETING_15,
        MenuIdentifier.TICKETING_18,
        MenuIdentifier.TICKETING_39,
        MenuIdentifier.TICKETING_42,
        MenuIdentifier.TICKETING_46,
        MenuIdentifier.NOTIFICATIONS_43,
        MenuIdentifier.NOT_LOGGED_USER_18,
        MenuIdentifier.MOVE_IN_SACLAY_28 -> {
            // If the handler answers null, the !! assertion throws NullPointerException instead of
            // returning a target.
            handler.canHandleDisplay(this)!!
        }
        // error throws IllegalStateException, so callers must not resolve ROCKET through this
        // function.
        MenuIdentifier.ROCKET -> error("Nothing to do")
    }

    // Without an override, the resolved target comes back unchanged, with its original action and
    // navigation.
    if (overrideType == null) return target

    // The override replaces the target's navigation with an external intent
    return target.copy(
        action = MenuTarget.Action.NAVIGATE,
        navigation = MenuTarget.IntentNavigation(
            when {
                // webUrl takes priority: when both URLs are set, only the web URL is opened with
                // ACTION_VIEW, and appUrl is ignored.
                overrideType.webUrl != null -> Intent(Intent.ACTION_VIEW, Uri.parse(overrideType.webUrl))
                overrideType.appUrl != null -> getAppStoreIntent(overrideType.appUrl)
                else -> throw IllegalStateException("Type should have web or app url")
            }
        )
    )
}
