/*
 * Defines the destinations the app's menus and bottom bar can open, each one a MenuTarget built
 * from an optional tab ID, an icon, a label, an action, an optional tag event and a navigation
 * spec. Most targets point at a fragment class, either one imported directly or one looked up from
 * its fully qualified name through getFragmentWithName, with .kotlin turning the returned Java
 * Class into a KClass. The report target opens an activity for a result instead, and feedback and
 * contact carry no destination at all, only an action value. Every target except the
 * unregistered-user one is a lazy property, so nothing is built until it is first read and later
 * reads get that same instance back. getUnregisteredUser builds a fresh target on each call
 * because its fragment class depends on a Context.
 */
package com.`is`.android.views.menu.data.model

import android.content.Context
import com.calberio.core.util.Feature
import com.calberio.core.util.getActivityWithName
import com.calberio.core.util.getFragmentWithName
import com.calberio.feature.interop.auth.UserProfileFragment
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.R
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.views.disruptions.GeneralNetworkTrafficTabFragment
import com.`is`.android.views.favorites.FavoriteTabFragment
import com.`is`.android.views.menu.MenuFragment
import com.`is`.android.views.notification.NotificationFragment
import com.`is`.android.views.othermodes.OtherModesTabFragment
import com.`is`.android.views.plans.NetworkPlansDispatcher
import com.`is`.android.views.ridesharing.RidesharingFragment
import com.`is`.android.views.schedules.SchedulesTabFragment
import com.`is`.android.views.schedules.lines.v2.LinesFragment
import com.`is`.android.views.settings.general.SettingsFragment
import com.`is`.android.views.settings.licences.LicensesFragment
import com.`is`.android.views.usefullinks.UsefulLinkFragment

/**
 * Kotlin loads this object on first access to any member, but the lazy delegates keep each target
 * unbuilt until its own property is read. Several properties build targets from the same arguments
 * under different names: bike and bookings, news and hotline, timeSheet and ticketingUse.
 */
@Suppress("ktlint")
object MenuTargets {
    /**
     * The HomeFragment class is named by a string, so renaming or moving it is not caught at
     * compile time, unlike the imported fragments used further down. The lookup runs on the first
     * read of this property, not when MenuTargets is loaded.
     */
    val home: MenuTarget by lazy {
        MenuTarget(
            tabId = R.id.navigation_home,
            iconId = R.drawable.ic_bottom_home,
            labelId = StringResource(R.string.bottom_bar_item_home),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.HOME_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.homearoundme.ui.home.HomeFragment").kotlin
            ),
        )
    }

    /**
     * Uses the same tabId, tag event and HomeFragment lookup as home; only the icon and label
     * differ, so both entries map to one tab ID and one fragment class.
     */
    val itinerary: MenuTarget by lazy {
        MenuTarget(
            tabId = R.id.navigation_home,
            iconId = R.drawable.ic_bottom_itinerary,
            labelId = StringResource(R.string.bottom_bar_item_itinerary),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.HOME_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.homearoundme.ui.home.HomeFragment").kotlin
            ),
        )
    }

    /**
     * Bound to the ticketing tab ID and to EticketingHomeFragment, which is looked up by name.
     * ticketingExternal uses the same fragment and event but no tabId.
     */
    val ticketing: MenuTarget by lazy {
        MenuTarget(
            tabId = R.id.navigation_ticketing,
            iconId = R.drawable.ic_bottom_etickets,
            labelId = StringResource(R.string.nav_eticket),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TICKETING_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.android.eticketing.ui.home.EticketingHomeFragment").kotlin
            ),
        )
    }

    /**
     * No tabId is passed here, so MenuTarget's own default for it applies. The same holds for
     * every target below that leaves tabId out.
     */
    val schedules: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_schedules,
            labelId = StringResource(R.string.bottom_bar_item_schedules),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.HOUR_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(fragment = SchedulesTabFragment::class)
        )
    }

    /**
     * The lines list of the schedules, on its own entry.
     */
    val lines: MenuTarget by lazy {
        // Shares the schedules icon and the HOUR_BOTTOM event with schedules, so tag data alone
        // cannot tell the two apart. Only the label and the fragment differ.
        MenuTarget(
            iconId = R.drawable.ic_bottom_schedules,
            labelId = StringResource(R.string.menu_item_lines),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.HOUR_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(fragment = LinesFragment::class)
        )
    }

    /**
     * Bound to the notification tab ID and to the imported NotificationFragment.
     */
    val notifications: MenuTarget by lazy {
        MenuTarget(
            tabId = R.id.navigation_notification,
            iconId = R.drawable.ic_bottom_alerts,
            labelId = StringResource(R.string.bottom_bar_item_notifications_title),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.NOTIF_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(fragment = NotificationFragment::class)
        )
    }

    /**
     * Same icon, label and event as notifications, but it has no tabId and its fragment is looked
     * up by name from the ridesharing package.
     */
    val notificationsLegacy: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_alerts,
            labelId = StringResource(R.string.bottom_bar_item_notifications_title),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.NOTIF_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.ridesharing.ui.notifications.NotificationsFragment").kotlin
            )
        )
    }

    /**
     * Passing null for event means no tag event value travels with this target.
     */
    val rideSharing: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_ridesharing_fixed,
            labelId = StringResource(R.string.nav_carpooling),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                fragment = RidesharingFragment::class
            )
        )
    }

    /**
     * Built from exactly the same arguments as bookings. Each lazy delegate still creates its own
     * MenuTarget instance, so the two properties do not return the same object.
     */
    val bike: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_bookings,
            labelId = StringResource(R.string.maas_bookings_title),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.BOOK_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.maas.booking.ui.BookingsFragment").kotlin
            )
        )
    }

    /**
     * Opens BookingsFragment, looked up by name, under the BOOK_BOTTOM event.
     */
    val bookings: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_bookings,
            labelId = StringResource(R.string.maas_bookings_title),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.BOOK_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.maas.booking.ui.BookingsFragment").kotlin
            )
        )
    }

    /**
     * Opens the imported OtherModesTabFragment with event explicitly set to null.
     */
    val carSharing: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_carsharing,
            labelId = StringResource(R.string.menu_item_carsharing),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                fragment = OtherModesTabFragment::class
            )
        )
    }

    /**
     * Leaves out the event argument, so MenuTarget's default applies. trips passes null instead;
     * all other arguments are the same.
     */
    val transportOnDemand: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_trips,
            labelId = StringResource(R.string.bottom_bar_item_trips),
            action = MenuTarget.Action.NAVIGATE,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.ridesharing.ui.UserJourneysTabMenuFragment").kotlin
            ),
        )
    }

    /**
     * Same fragment lookup, icon and label as transportOnDemand, with the event set explicitly to
     * null.
     */
    val trips: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_trips,
            labelId = StringResource(R.string.bottom_bar_item_trips),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.ridesharing.ui.UserJourneysTabMenuFragment").kotlin
            ),
        )
    }

    /**
     * Opens CreateAdMenuFragment, looked up by name from the ridesharing package, with no tag
     * event.
     */
    val createTrip: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_create_trip,
            labelId = StringResource(R.string.menu_item_create_route),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                fragment =
                getFragmentWithName("com.calberio.ridesharing.ui.ads.CreateAdMenuFragment").kotlin
            ),
        )
    }

    /**
     * Shares its tab ID and GeneralNetworkTrafficTabFragment with disruptions. It differs in label
     * and sends TRAFIC_BOTTOM where disruptions sends TRAFFIC_BURGER.
     */
    val trafficInfo: MenuTarget by lazy {
        MenuTarget(
            tabId = R.id.navigation_disruptions,
            iconId = R.drawable.ic_bottom_disruptions,
            labelId = StringResource(R.string.bottom_bar_item_info_traffic),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TRAFIC_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(fragment = GeneralNetworkTrafficTabFragment::class)
        )
    }

    /**
     * Opens MenuFragment from this same menu package; this is the target bound to the menu tab ID.
     */
    val menu: MenuTarget by lazy {
        MenuTarget(
            tabId = R.id.navigation_menu,
            iconId = R.drawable.ic_bottom_menu,
            labelId = StringResource(R.string.bottom_bar_item_menu),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.MENU_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(fragment = MenuFragment::class)
        )
    }

    /**
     * Opens the imported FavoriteTabFragment under the FAVORITES_BURGER event.
     */
    val favorites: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_fav,
            labelId = StringResource(R.string.menu_item_favorites),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.FAVORITES_BURGER.value,
            navigation = MenuTarget.FragmentNavigation(fragment = FavoriteTabFragment::class)
        )
    }

    /**
     * This is the one target built with activityNavigation instead of navigation. It starts the
     * barcode scanning activity, looked up by name, with a bundle that maps
     * INTENT_BARCODE_RES_TITLE to a string resource ID. The caller can then use the request code
     * to match the scan result when it comes back.
     */
    val report: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_report,
            labelId = StringResource(R.string.menu_item_report),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.MENU_REPORT.value,
            activityNavigation = MenuTarget.ActivityNavigation(
                activity = getActivityWithName("com.calberio.feature.barcode.BarcodeScanningActivity").kotlin,
                bundle = bundleOf("INTENT_BARCODE_RES_TITLE" to R.string.reporting_scan_qrcode),
                // request code of the barcode scanner result
                requestCode = 3001
            )
        )
    }

    /**
     * Same tab ID and fragment as trafficInfo, but with the disruption label and the
     * TRAFFIC_BURGER event.
     */
    val disruptions: MenuTarget by lazy {
        MenuTarget(
            tabId = R.id.navigation_disruptions,
            iconId = R.drawable.ic_bottom_disruptions,
            labelId = StringResource(R.string.menu_item_disruption),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TRAFFIC_BURGER.value,
            navigation = MenuTarget.FragmentNavigation(fragment = GeneralNetworkTrafficTabFragment::class)
        )
    }

    /**
     * Opens NetworkPlansDispatcher under the PLAN_BURGER event.
     */
    val plan: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_plan,
            labelId = StringResource(R.string.menu_item_plans),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.PLAN_BURGER.value,
            navigation = MenuTarget.FragmentNavigation(fragment = NetworkPlansDispatcher::class),

        )
    }

    /**
     * Same icon, label and fragment as plan, but it passes no event, leaving MenuTarget's default
     * in place of PLAN_BURGER.
     */
    val partners: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_plan,
            labelId = StringResource(R.string.menu_item_plans),
            action = MenuTarget.Action.NAVIGATE,
            navigation = MenuTarget.FragmentNavigation(fragment = NetworkPlansDispatcher::class)
        )
    }

    /**
     * Opens OnBoardingFragment, looked up by name, with no tag event.
     */
    val onBoarding: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_home_black_24dp,
            labelId = StringResource(R.string.menu_item_onboarding),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.onboarding.ui.OnBoardingFragment").kotlin,
            ),
        )
    }

    /**
     * event = null here is the tag event, which has nothing to do with the events screen this
     * target opens by name.
     */
    val events: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_event_black_24dp,
            labelId = StringResource(R.string.menu_events),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.ridesharing.legacy.events.EventsTabView").kotlin,
            )
        )
    }

    /**
     * FragmentNavigation is called with no arguments, so its own defaults decide the destination.
     * The icon and label are the ones contact uses.
     */
    val news: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_contact,
            labelId = StringResource(R.string.menu_item_contact_us),
            action = MenuTarget.Action.NAVIGATE,
            navigation = MenuTarget.FragmentNavigation()
        )
    }

    /**
     * Opens the imported LicensesFragment with no tag event.
     */
    val licenses: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_home_black_24dp,
            labelId = StringResource(R.string.menu_item_acknowlegments),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(fragment = LicensesFragment::class)
        )
    }

    /**
     * Opens UsefulLinkFragment under the LINKS_BURGER event.
     */
    val usefulLinks: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_other_services,
            labelId = StringResource(R.string.nav_useful_links),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.LINKS_BURGER.value,
            navigation = MenuTarget.FragmentNavigation(fragment = UsefulLinkFragment::class)
        )
    }

    /**
     * Shares the ticketing icon and TICKETING_BOTTOM event with the other ticketing targets, but
     * opens the SMS ticketing home fragment looked up by name.
     */
    val ticketingSms: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_etickets,
            labelId = StringResource(R.string.bottom_bar_sms_ticket),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TICKETING_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.eticketingsms.ui.home.EticketingSmsHomeFragment").kotlin
            ),
        )
    }

    /**
     * Opens BuyTicketsContainerFragment, looked up by name, with the buy label and icon.
     */
    val ticketingBuy: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_buy_etickets,
            labelId = StringResource(R.string.buy),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TICKETING_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment =
                getFragmentWithName("com.calberio.android.eticketing.ui.home.BuyTicketsContainerFragment").kotlin
            ),
        )
    }

    /**
     * The fragment class is passed by position rather than by parameter name, so it binds to
     * FragmentNavigation's first parameter.
     */
    val marketplaceBuy: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_buy_etickets,
            labelId = StringResource(R.string.buy),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                getFragmentWithName("com.calberio.marketplace.catalog.ui.MarketplaceCatalogFragment").kotlin
            )
        )
    }

    /**
     * Uses the plain home string resource, not the bottom bar home label used by home, and opens
     * the marketplace home fragment looked up by name.
     */
    val marketplaceHome: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_home,
            labelId = StringResource(R.string.home),
            action = MenuTarget.Action.NAVIGATE,
            event = null,
            navigation = MenuTarget.FragmentNavigation(
                getFragmentWithName("com.calberio.marketplace.home.ui.MarketplaceHomeFragment").kotlin
            )
        )
    }

    /**
     * Built from the same arguments as ticketingUse, so both open PortfolioContainerFragment under
     * TICKETING_BOTTOM.
     */
    val timeSheet: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_etickets,
            labelId = StringResource(R.string.nav_eticket),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TICKETING_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName(
                    "com.calberio.android.eticketing.ui.home.PortfolioContainerFragment"
                ).kotlin
            ),
        )
    }

    /**
     * Same fragment and event as ticketing, but without the ticketing tab ID.
     */
    val ticketingExternal: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_etickets,
            labelId = StringResource(R.string.nav_eticket),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TICKETING_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.android.eticketing.ui.home.EticketingHomeFragment").kotlin
            ),
        )
    }

    /**
     * Opens PortfolioContainerFragment with the standard ticketing icon, label and event.
     */
    val ticketingUse: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_etickets,
            labelId = StringResource(R.string.nav_eticket),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TICKETING_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.android.eticketing.ui.home.PortfolioContainerFragment").kotlin
            ),
        )
    }

    /**
     * Opens EticketingSubNetworkFragment, looked up by name, under the shared TICKETING_BOTTOM
     * event.
     */
    val ticketingSubNetwork: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_bottom_etickets,
            labelId = StringResource(R.string.nav_eticket),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.TICKETING_BOTTOM.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.android.eticketing.ui.subnetwork.EticketingSubNetworkFragment").kotlin
            ),
        )
    }

    /**
     * Action NONE with no navigation argument, so this target holds only display and tagging data.
     * The SURVEY value serves both as the event and as the second part of a BaseTag paired with
     * CHAPTER_1 in eventChapters.
     */
    val feedback: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_contact,
            labelId = StringResource(R.string.menu_item_feedback),
            action = MenuTarget.Action.NONE,
            event = XitiChapters.SURVEY.value,
            eventChapters = listOf(BaseTag(XitiChapters.CHAPTER_1.value, XitiChapters.SURVEY.value)),
        )
    }

    /**
     * Action CONTACT with no navigation, so whatever handles this target must act on the action
     * value, as there is no destination class to open.
     */
    val contact: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_contact,
            labelId = StringResource(R.string.menu_item_contact_us),
            action = MenuTarget.Action.CONTACT,
            event = Events.MENU_CONTACT.value,
        )
    }

    /**
     * Opens the imported SettingsFragment under the MENU_OPTIONS event.
     */
    val settings: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_options,
            labelId = StringResource(R.string.menu_item_settings),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.MENU_OPTIONS.value,
            navigation = MenuTarget.FragmentNavigation(fragment = SettingsFragment::class)
        )
    }

    /**
     * Opens ServicesFragment, looked up by name, under the MENU_SERVICES event.
     */
    val linkedServices: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_services,
            labelId = StringResource(R.string.menu_item_providers),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.MENU_SERVICES.value,
            navigation = MenuTarget.FragmentNavigation(
                fragment = getFragmentWithName("com.calberio.maas.ui.services.ServicesFragment").kotlin
            ),
        )
    }

    /**
     * Same arguments as news: the contact icon and label, and a FragmentNavigation left entirely
     * to its defaults.
     */
    val hotline: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_contact,
            labelId = StringResource(R.string.menu_item_contact_us),
            action = MenuTarget.Action.NAVIGATE,
            navigation = MenuTarget.FragmentNavigation()
        )
    }

    /**
     * Same icon, label and fragment as carSharing, but it passes no event argument where
     * carSharing passes null.
     */
    val cgu: MenuTarget by lazy {
        MenuTarget(
            iconId = R.drawable.ic_menu_carsharing,
            labelId = StringResource(R.string.menu_item_carsharing),
            action = MenuTarget.Action.NAVIGATE,
            navigation = MenuTarget.FragmentNavigation(
                fragment = OtherModesTabFragment::class
            )
        )
    }

    /**
     * Has a null icon and a literal string label instead of a resource ID, and opens
     * UserProfileFragment from the auth interop module under MENU_ACCOUNT.
     */
    val registeredUser: MenuTarget by lazy {
        MenuTarget(
            iconId = null,
            labelId = StringResource("--"),
            action = MenuTarget.Action.NAVIGATE,
            event = Events.MENU_ACCOUNT.value,
            navigation = MenuTarget.FragmentNavigation(fragment = UserProfileFragment::class)
        )
    }

    /**
     * Not lazy, so each call builds a new MenuTarget, because the authentication feature's main
     * class is resolved from the given Context. Callers that compare or reuse the target should
     * keep the returned value.
     */
    fun getUnregisteredUser(context: Context) = MenuTarget(
        iconId = null,
        labelId = StringResource(R.string.nav_register),
        action = MenuTarget.Action.NAVIGATE,
        event = Events.MENU_LOGIN.value,
        navigation = MenuTarget.FragmentNavigation(fragment = Feature.Authentication.getMainClass(context))
    )
}
