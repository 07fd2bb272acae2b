/*
 * Runs each Action.Core subtype on the calling fragment. Web pages open in an internal or external
 * browser view, deep links and phone numbers go out as intents, and places start a route search as
 * origin or destination. A stop area opens its next departures, and stations open a detail screen.
 * Those detail screens are reached through the feature navigation by fragment class name, with
 * their arguments in a bundle. startAction returns the action it was given.
 */
package com.`is`.android.data.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.calberio.core.util.Feature
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationContext
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Runs the actions that need no account: web pages, deep links, calls, trips to or from a place,
 * timetables and the detail of stations.
 */
class CoreActionRepository(private val context: Context) {

    /**
     * callContext is forwarded only to the car station screen.
     */
    fun startAction(
        action: Action.Core,
        fragment: NavigationFragment,
        callContext: String?
    ): Action.Core {
        val navController = fragment.findNavController()
        // Deep link intents are limited to this app's package, so only its own activities can
        // resolve them. ContactMsp does nothing without a phone, and OpenTimeSheets does nothing
        // unless the host activity is MainCalbeRio. The car branch sends PlacePoi when the action
        // has a poi, else Place.
        when (action) {
            is Action.Core.WebViewDisplay -> Tools.openInternalViewInBrowser(fragment.context, action.uri, null)
            is Action.Core.WebExternalDisplay -> Tools.openExternalViewInBrowser(fragment.context, action.uri)
            // The app's own links, handled by its deep links
            is Action.Core.Deeplink -> fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(action.uri)).setPackage(context.packageName)
            )
            is Action.Core.ContactMsp -> action.phone?.let { phone ->
                fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
            is Action.Core.GoToLocation -> Feature.Route.startRouteWithParameters(fragment, null, action.poi)
            is Action.Core.GoFromLocation -> Feature.Route.startRouteWithParameters(fragment, action.poi, null)
            is Action.Core.OpenTimeSheets -> (fragment.activity as? MainCalbeRio)?.let { activity ->
                NextDeparturesNavigationHelper.launchFragment(
                    activity,
                    null,
                    action.stopArea.id,
                    action.stopArea.name,
                    null,
                    null
                )
            }
            is Action.Core.CarStationDetailedView -> navController.navigateToFeatureFragment(
                CAR_VEHICLE_DETAIL_FRAGMENT,
                bundleOf(
                    ARG_CONTEXT to (action.poi?.let { CarVehicleContext.PlacePoi(it, action.placeId) }
                        ?: CarVehicleContext.Place(action.placeId)) as Parcelable,
                    ARG_CALL_CONTEXT to callContext,
                    ARG_DATE to action.date
                )
            )
            is Action.Core.BikeStationDetailedView -> navController.navigateToFeatureFragment(
                BIKE_STATION_DETAIL_FRAGMENT,
                bundleOf(ARG_PLACE_ITEM to action.placeId)
            )
            is Action.Core.KickScooterStationDetailedView -> navController.navigateToFeatureFragment(
                KICK_SCOOTER_STATION_DETAIL_FRAGMENT,
                bundleOf(ARG_PLACE_ITEM to action.placeId)
            )
            is Action.Core.ChargingStationDetailedView -> navController.navigateToFeatureFragment(
                CHARGING_STATION_DETAIL_FRAGMENT,
                bundleOf(ARG_CONTEXT to ChargingStationContext.Place(action.placeId))
            )
        }
        // Returns the input action whichever branch ran, including branches that did nothing.
        return action
    }

    companion object {
        /**
         * Arguments of the station detail screens: the place item id, or a context for the car and
         * charging stations, with the call context and date of the car search.
         */
        const val ARG_PLACE_ITEM = "placeItem"
        /**
         * Holds a CarVehicleContext or a ChargingStationContext; the car context is cast to
         * Parcelable for the bundle.
         */
        const val ARG_CONTEXT = "context"
        /**
         * This key and ARG_DATE are given only to the car detail screen.
         */
        const val ARG_CALL_CONTEXT = "callContext"
        const val ARG_DATE = "date"

        /**
         * Full class names given to navigateToFeatureFragment. Because they are plain strings,
         * moving or renaming a detail fragment class means updating these names by hand.
         */
        private const val CAR_VEHICLE_DETAIL_FRAGMENT =
            "com.is.android.views.serveractionviews.carvehicledetail.list.CarVehicleDetailFragment"
        private const val BIKE_STATION_DETAIL_FRAGMENT =
            "com.is.android.views.serveractionviews.bikestationdetail.BikeStationDetailFragment"
        private const val KICK_SCOOTER_STATION_DETAIL_FRAGMENT =
            "com.is.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailFragment"
        private const val CHARGING_STATION_DETAIL_FRAGMENT =
            "com.is.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailFragment"
    }
}
