/*
 * Converts server action descriptions into Action model objects. A caller passes a list to
 * toPlaceTypeAction, which turns each elementType into an Action.Type and hands the item to
 * toAction. toAction resolves the label through getActionLabelRes and picks the Action subclass
 * from the actionType string. Many branches force required arguments with !!, so a missing value
 * throws NullPointerException. toPlaceTypeAction catches that, logs it, and drops the item, while
 * an unknown actionType or elementType yields null and is dropped by mapNotNull.
 */
package com.calberio.webservice.core.data

import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.core.R

/**
 * Each optional parameter is needed only by some action types. The caller must supply whatever the
 * chosen branch dereferences with !!. For example, "CancelBookingAction" needs brandId and id,
 * while "CarSharingFormAction" needs neither.
 */
fun ActionResponse.toAction(
    type: Action.Type,
    parentId: String? = null,
    id: String? = null,
    brandId: String? = null,
    poi: Poi? = null,
    date: String? = null,
    taggingInfo: TaggingInfo? = null,
    stopArea: Place.StopArea.StopAreaAction? = null,
    linkParameters: LinkParameters? = null
): Action? {
    // Runs before the actionType dispatch, so an unknown or null labelKey throws here for every
    // action type, including types whose own branch needs no extra arguments.
    val labelRes = getActionLabelRes(labelKey)!!
    // A null enabled flag is treated as disabled.
    val enabled = this.enabled == true
    // Matching is exact and case-sensitive on the raw string. Some keys end in "Action" and others
    // do not, such as "Call", "DownloadInvoice" and "LinkProvider".
    return when (this.actionType) {
        "BookRideSharingTripAction" -> Action.RideSharing.BookTrip(
            type, enabled, labelRes, poi?.id!!, parentId!!, id!!
        )
        "BookThisCarAction" -> Action.Maas.BookThisCar(
            type, enabled, labelRes, brandId!!, id!!, parentId, poi, taggingInfo
        )
        "CancelBookingAction" -> Action.Maas.CancelBooking(
            type, enabled, labelRes, brandId!!, id!!
        )
        "CarSharingFormAction" -> Action.Maas.CarSharingForm(
            type, enabled, labelRes, poi, taggingInfo
        )
        "CarStationDetailedViewAction" -> Action.Core.CarStationDetailedView(
            type, enabled, labelRes, parentId!!, brandId!!, poi, date, taggingInfo
        )
        "Call" -> Action.Core.ContactMsp(
            type, enabled, labelRes, phoneNumber
        )
        "ChargingStationDetailedViewAction" -> Action.Core.ChargingStationDetailedView(
            type, enabled, labelRes, parentId!!, poi, date
        )
        "CreateRideSharingTripAction" -> Action.RideSharing.CreateTrip(
            type, enabled, labelRes, parentId!!, poi!!
        )
        "GoFromLocationAction" -> Action.Core.GoFromLocation(
            type, enabled, labelRes, poi!!, taggingInfo
        )
        "DownloadInvoice" -> Action.Maas.DownloadInvoice(
            type, enabled, labelRes, brandId!!, id!!
        )
        "GoToLocationAction" -> Action.Core.GoToLocation(
            type, enabled, labelRes, poi!!, taggingInfo
        )
        "BikeStationDetailedViewAction" -> Action.Core.BikeStationDetailedView(
            type, enabled, labelRes, parentId!!, brandId!!, poi, taggingInfo
        )
        "KickscooterStationDetailedView" -> Action.Core.KickScooterStationDetailedView(
            type, enabled, labelRes, parentId!!, brandId!!, poi, taggingInfo
        )
        "LinkProvider" -> Action.Maas.LinkProvider(
            type, enabled, labelRes, brandId!!, linkParameters?.authUrl, linkParameters?.redirectUrl,
            linkParameters?.authFlow, linkParameters?.authScheme
        )
        "ActivateProvider" -> Action.Maas.ActivateProvider(
            type, enabled, labelRes, brandId!!
        )
        "UnlinkProvider" -> Action.Maas.UnlinkProvider(
            type, enabled, labelRes, brandId!!
        )
        "MaasLockWithCodeWebserviceAction" -> Action.Maas.LockWithCodeWebservice(
            type, enabled, labelRes, brandId!!
        )
        "MaasLockWebserviceAction" -> Action.Maas.LockWebservice(
            type, enabled, labelRes, id!!, brandId!!
        )
        "MaasReturnWebserviceAction" -> Action.Maas.ReturnWebservice(
            type, enabled, labelRes, id!!, brandId!!
        )
        "MaasReturnWithCodeWebserviceAction" -> Action.Maas.ReturnWithCodeWebservice(
            type, enabled, labelRes, brandId!!
        )
        "MaasUsageWithCodeWebserviceAction" -> Action.Maas.UsageWithCodeWebservice(
            type, enabled, labelRes, brandId!!
        )
        "MaasUsageWebserviceAction" -> Action.Maas.UsageWebservice(
            type, enabled, labelRes, id!!, brandId!!, poi = poi, taggingInfo = taggingInfo
        )
        "OpenTimeTablesAction" -> Action.Core.OpenTimeSheets(
            type, enabled, labelRes, stopArea!!
        )
        "ShowRideSharingTripAction" -> Action.RideSharing.ShowTrip(
            type, enabled, labelRes, poi?.id!!, parentId!!, id!!
        )
        "UnlockQrCodeAction" -> Action.Maas.UsageWithQrCode(
            type, enabled, labelRes, poi, taggingInfo
        )
        "WebExternalDisplayAction" -> {
            // Only an explicit true selects the deeplink; null or false both fall through to the
            // external web display.
            if (internalLink == true) {
                // The deeplink takes mobileLink.android with no fallback, so it throws if that
                // link is absent.
                Action.Core.Deeplink(
                    type, enabled, labelRes, mobileLink?.android!!
                )
            } else {
                // Prefers mobileLink.android and falls back to uri. It throws only when both are
                // null.
                Action.Core.WebExternalDisplay(
                    type, enabled, labelRes, mobileLink?.android ?: uri!!, taggingInfo, brandId
                )
            }
        }
        "WebViewDisplayAction" -> Action.Core.WebViewDisplay(
            type, enabled, labelRes, mobileLink?.android ?: uri!!
        )
        else -> {
            // Prints to standard output and returns null. toPlaceTypeAction then drops the item
            // through mapNotNull.
            println("Unknown actionType : $actionType")
            null
        }
    }
}

/**
 * Maps a server label key to a string resource by exact, case-sensitive match. A few keys are
 * lowercase, such as "book_ridesharing_trip". "BUY_TICKET" and "BUY_TICKET_TP" share the same
 * resource.
 */
fun getActionLabelRes(labelKey: String?): Int? {
    return when (labelKey) {
        "CONTACT_MSP" -> R.string.action_contact_msp
        "UNLOCK_KICKSCOOTER" -> R.string.action_unlock_kickscooter
        "BUY_TICKET" -> R.string.action_buy_ticket
        "UNLOCK_QRCODE" -> R.string.action_unlock_with_qrcode
        "CANCEL_BOOKING" -> R.string.action_cancel_booking
        "UNLINK" -> R.string.action_unlink_provider
        "SEE_KICKSCOOTER_STATION_DETAIL" -> R.string.action_see_kickscooter_station_detail
        "LOCK_CAR" -> R.string.action_lock_car
        "create_ridesharing_trip_to" -> R.string.action_create_ridesharing_trip_to
        "book_ridesharing_trip" -> R.string.action_book_ridesharing_trip
        "SEE_CAR_STATION_DETAIL" -> R.string.action_see_car_station_detail
        "GO_THERE" -> R.string.action_go_there
        "SHOW_CHARGING_STATION_DETAILS" -> R.string.action_show_charging_station_details
        "ACTIVATE" -> R.string.action_activate_provider
        "REGISTER_WEBSITE" -> R.string.action_register_website
        "GO_FROM_LOCATION" -> R.string.action_go_from
        "BOOK_THIS_CAR" -> R.string.action_book_this_car
        "DOWNLOAD_INVOICE" -> R.string.action_download_invoice
        "UNLOCK_CAR" -> R.string.action_unlock_car
        "OPEN_WEBSITE" -> R.string.action_open_website
        "SEE_BIKE_STATION_DETAIL" -> R.string.action_see_bike_station_detail
        "CGU" -> R.string.action_cgu
        "CALL" -> R.string.action_call
        "LINK" -> R.string.action_link_provider
        "MORE_INFO" -> R.string.action_more_info
        "BUY_TICKET_TP" -> R.string.action_buy_ticket
        "BOOK_EXTERNAL" -> R.string.action_book_external
        "search_ridesharing_trip_to" -> R.string.action_search_ridesharing_trip_to
        "MODIFY_FORM" -> R.string.action_modify_form
        "UNLOCK_BIKE" -> R.string.action_unlock_bike
        "ABOUT_MSP" -> R.string.action_about_msp
        "OPEN_EXTERNAL" -> R.string.action_open_external
        "RAISE_AN_ISSUE" -> R.string.action_raise_an_issue
        "OPEN_CARSHARING_FORM" -> R.string.action_open_carsharing_form
        "OPEN_TIME_SHEETS" -> R.string.action_open_time_sheets
        "RETURN_CAR" -> R.string.action_return_car
        "show_ridesharing_trip" -> R.string.action_show_ridesharing_trip
        else -> {
            // A null or unrecognised key ends here. Because toAction applies !! to this result,
            // such a key makes the whole action fail, not just lose its label.
            println("Unknown labelKey : $labelKey")
            null
        }
    }
}

/**
 * Applies the same context arguments (parent, brand, poi and so on) to every response in the list.
 * The result keeps input order but omits items that cannot be converted, so it can be shorter than
 * the input.
 */
internal fun List<ActionResponse>.toPlaceTypeAction(
    parentId: String? = null,
    id: String? = null,
    brandId: String? = null,
    poi: Poi? = null,
    date: String? = null,
    taggingInfo: TaggingInfo? = null,
    stopArea: Place.StopArea.StopAreaAction? = null,
    linkParameters: LinkParameters? = null
): List<Action> =
    mapNotNull {
        // The try wraps both the type mapping and toAction. A NullPointerException from any !!
        // inside toAction is therefore caught per item instead of aborting the whole list.
        try {
            // "INFO_ACTION" maps to TERTIARY. Any other unlisted elementType gives null, which
            // skips the let and drops the item without calling toAction.
            when (it.elementType) {
                "PRIMARY_ACTION" -> Action.Type.PRIMARY
                "SECONDARY_ACTION" -> Action.Type.SECONDARY
                "INFO_ACTION" -> Action.Type.TERTIARY
                else -> null
            }?.let { type ->
                it.toAction(
                    type, parentId, id, brandId, poi, date, taggingInfo,
                    stopArea, linkParameters
                )
            }
        } catch (e: Exception) {
            // Logs the exception as a warning and returns null, so one malformed action removes
            // only itself from the result.
            Timber.w(e)
            null
        }
    }
