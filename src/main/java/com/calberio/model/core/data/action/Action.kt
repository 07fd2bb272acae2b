/*
 * Models each user-facing action as a value object in a closed hierarchy: a sealed Action root
 * with three sealed groups, Core, Maas and RideSharing, each holding data classes. Every concrete
 * action carries the same four members: a Type rank, an enabled flag, a string resource id for its
 * label and willLeaveApp. It also carries the ids, URIs or Poi its handler needs. WithLocation,
 * WithTaggingInfo and WithOperator add shared capabilities, so code can read poi, taggingInfo or
 * brandId without knowing the concrete class. Because the hierarchy is sealed, an exhaustive when
 * over Action must name every subclass, so adding one here breaks such whens until they handle it.
 */
package com.calberio.model.core.data.action

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi

/**
 * Sealed root: the only subclasses are the nested ones below, and each of them goes through Core,
 * Maas or RideSharing.
 */
@Keep
sealed class Action {

    /**
     * String keys whose values equal their own names; nothing in this file maps them to Type,
     * whose values are PRIMARY, SECONDARY and TERTIARY rather than INFO.
     */
    companion object {
        const val INFO_ACTION = "INFO_ACTION"
        const val PRIMARY_ACTION = "PRIMARY_ACTION"
        const val SECONDARY_ACTION = "SECONDARY_ACTION"
    }

    // SECTION : ACTION ABSTRACT PROPERTIES
    abstract val type: Type
    /**
     * Passed to the constructor of every subclass, so whoever builds the action decides per
     * instance whether it can be triggered.
     */
    abstract val enabled: Boolean
    @get:StringRes
    abstract val labelRes: Int
    /**
     * Each subclass fixes this value in its class body rather than taking it as an argument, so
     * callers cannot choose it; only WebExternalDisplay sets it to true.
     */
    abstract val willLeaveApp: Boolean

    /**
     * Rank of the action, supplied by its creator; the declared order gives PRIMARY, SECONDARY and
     * TERTIARY the ordinals 0, 1 and 2 if anything compares them.
     */
    enum class Type {
        PRIMARY, SECONDARY, TERTIARY,
    }
    // !SECTION

    // SECTION : CORE
    @Keep
    sealed class Core : Action() {
        // SECTION : OPEN TIMESHEETS
        @Keep
        data class OpenTimeSheets(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val stopArea: Place.StopArea.StopAreaAction,

        ) : Core() {
            /**
             * Declared in the body, not the constructor, so willLeaveApp is left out of the
             * generated equals, hashCode, toString and copy of every data class here.
             */
            override val willLeaveApp: Boolean = false
        }

        /**
         * Needs a non-null Poi, unlike the station views. It has the same fields as
         * GoFromLocation, but data class equality also checks the class, so a GoToLocation and a
         * GoFromLocation with equal fields are not equal.
         */
        @Keep
        data class GoToLocation(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val poi: Poi,

            override val taggingInfo: TaggingInfo? = null,
            ) : Core(), WithTaggingInfo, WithLocation {
            override val willLeaveApp: Boolean = false
        }

        /**
         * Overriding poi with the non-null Poi here, while other classes use Poi?, works only
         * because the WithLocation property is itself Poi? or wider; this class narrows it.
         */
        @Keep
        data class GoFromLocation(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val poi: Poi,

            override val taggingInfo: TaggingInfo? = null,
            ) : Core(), WithTaggingInfo, WithLocation {
            override val willLeaveApp: Boolean = false
        }

        // !SECTION

        @Keep
        data class CarStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            val date: String? = null,
            override val taggingInfo: TaggingInfo? = null,
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator {
            /**
             * placeId and brandId are required; poi, date and taggingInfo default to null, so
             * CarStationDetailedView(type, enabled, labelRes, placeId, brandId) is a complete
             * instance.
             */
            override val willLeaveApp: Boolean = false
        }

        // SECTION : BIKE STATION DETAILED VIEW
        @Keep
        data class BikeStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val placeId: String,
            override val brandId: String,

            override val poi: Poi? = null,

            override val taggingInfo: TaggingInfo? = null,
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator {
            /**
             * The bike and kick scooter views have identical fields, so only the class tells them
             * apart; a handler must branch on the class, not on the data.
             */
            override val willLeaveApp: Boolean = false
        }

        // SECTION : KICK SCOOTER STATION DETAILED VIEW
        @Keep
        data class KickScooterStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val placeId: String,
            override val brandId: String,

            override val poi: Poi? = null,

            override val taggingInfo: TaggingInfo? = null,
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator {
            override val willLeaveApp: Boolean = false
        }

        // !SECTION

        // SECTION : CHARGING STATION DETAILED VIEW
        @Keep
        data class ChargingStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val placeId: String,

            override val poi: Poi? = null,
            val date: String? = null,

        ) : Core(), WithLocation {
            /**
             * Implements WithLocation only, so unlike the other station views it exposes no
             * brandId or taggingInfo through WithOperator or WithTaggingInfo.
             */
            override val willLeaveApp: Boolean = false
        }

        // !SECTION

        @Keep
        data class WebViewDisplay(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val uri: String,

            ) : Core() {
            /**
             * Holds only a uri and keeps willLeaveApp false.
             */
            override val willLeaveApp: Boolean = false
        }

        /**
         * Has the same fields as WebViewDisplay; only the class tells these two uri actions apart,
         * and both report willLeaveApp false.
         */
        @Keep
        data class Deeplink(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val uri: String,
        ) : Core() {
            override val willLeaveApp: Boolean = false
        }

        // SECTION : WEBEXTERNALDISPLAY
        @Keep
        data class WebExternalDisplay(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val uri: String,

            override val taggingInfo: TaggingInfo?,
            override val brandId: String?,
        ) : Core(), WithTaggingInfo, WithOperator {
            /**
             * The one action that reports leaving the app. taggingInfo and brandId have no
             * defaults, so callers must pass them, and null is allowed. brandId is String? here
             * while other WithOperator classes narrow it to String, so the interface property must
             * itself be nullable.
             */
            override val willLeaveApp: Boolean = true
        }

        /**
         * phone is nullable with no default, so a ContactMsp can exist without a number, and
         * readers must handle null.
         */
        @Keep
        data class ContactMsp(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val phone: String?
        ) : Core() {
            override val willLeaveApp: Boolean = false
        }
        // !SECTION
    }
    // !SECTION

    // SECTION : MAAS
    @Keep
    sealed class Maas : Action() {
        /**
         * brandId and vehicleId are required; stationId is nullable but has no default, so it must
         * be passed even when it is null.
         */
        @Keep
        data class BookThisCar(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            override val brandId: String,
            val vehicleId: String,
            val stationId: String?,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null,
        ) : Maas(), WithTaggingInfo, WithLocation, WithOperator {
            override val willLeaveApp: Boolean = false
        }

        // SECTION : CAR SHARING FORM
        @Keep
        data class CarSharingForm(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val poi: Poi?,

            override val taggingInfo: TaggingInfo? = null,

        ) : Maas(), WithLocation, WithTaggingInfo {
            /**
             * poi is nullable but has no default here, unlike most other WithLocation classes, so
             * every constructor call must give it explicitly.
             */
            override val willLeaveApp: Boolean = false
        }
        // !SECTION

        // SECTION : USAGE WEBSERVICE
        @Keep
        data class UsageWebservice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val vehicleId: String,
            override val brandId: String,
            var code: String? = null,

            override val poi: Poi? = null,

            override val taggingInfo: TaggingInfo? = null,

        ) : Maas(), WithTaggingInfo, WithLocation, WithOperator {
            /**
             * code is a var in the constructor, so it can be set after creation and still takes
             * part in equals, hashCode and copy; its value at comparison time is the one that
             * counts.
             */
            override val willLeaveApp: Boolean = false
        }
        // !SECTION
        // SECTION : USAGE WITH QR CODE
        @Keep
        data class UsageWithQrCode(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val poi: Poi? = null,

            override val taggingInfo: TaggingInfo? = null,
        ) : Maas(), WithTaggingInfo, WithLocation {
            override val willLeaveApp: Boolean = false
        }
        /**
         * Carries only a qrCode string and no operator or location, so it implements none of the
         * capability interfaces.
         */
        data class QrCodeVehiclesWebService(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val qrCode: String,

        ) : Maas() {
            override val willLeaveApp: Boolean = false
        }
        // !SECTION
        // SECTION : UNLOCK VEHICLE
        @Keep
        data class UnlockVehicle(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val vehicleId: String,
            override val brandId: String,

        ) : Maas(), WithOperator {
            /**
             * UnlockVehicle, LockWebservice and ReturnWebservice each name the target by an id
             * plus brandId; ReturnWebservice calls that field id rather than vehicleId.
             */
            override val willLeaveApp: Boolean = false
        }
        // !SECTION
        // SECTION : LOCK WEBSERVICE
        @Keep
        data class LockWebservice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val vehicleId: String,
            override val brandId: String,
            var code: String? = null,

        ) : Maas(), WithOperator {
            /**
             * Like UsageWebservice, code is the mutable part of this class and can be filled in
             * after construction.
             */
            override val willLeaveApp: Boolean = false
        }
        // !SECTION

        // SECTION : RETURN WEBSERVICE
        @Keep
        data class ReturnWebservice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val id: String,
            override val brandId: String,
            var code: String? = null,

        ) : Maas(), WithOperator {
            override val willLeaveApp: Boolean = false
        }

        // SECTION : USAGE WITH CODE WEBSERVICE
        @Keep
        data class UsageWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
        ) : Maas(), WithOperator {
            /**
             * The three WithCodeWebservice classes carry only brandId beyond the shared members,
             * so two instances of one class with equal type, enabled, labelRes and brandId are
             * equal.
             */
            override val willLeaveApp: Boolean = false
        }

        // !SECTION

        // SECTION : RETURN WITH CODE WEBSERVICE
        @Keep
        data class ReturnWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
        ) : Maas(), WithOperator {
            override val willLeaveApp: Boolean = false
        }

        // SECTION : LOCK WITH CODE WEBSERVICE
        @Keep
        data class LockWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
        ) : Maas(), WithOperator {
            override val willLeaveApp: Boolean = false
        }
        // !SECTION

        // SECTION : MAAS USAGE TAXI WEBSERVICE
        @Keep
        data class MaasUsageTaxiWebservice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
            val quoteId: String,
            val searchParameters: SearchParameters,
        ) : Maas(), WithOperator {
            override val willLeaveApp: Boolean = false
            /**
             * Every field is nullable and defaults to null, so SearchParameters() builds an empty
             * search; radius is an Int? whose unit is not set here.
             */
            @Keep
            data class SearchParameters(
                val from: Location? = null,
                val radius: Int? = null,
                val startDate: String? = null,
                val to: Location? = null,
            ) {
                /**
                 * All four fields are optional, so a point may hold only id and label, or only
                 * coordinates; latitude and longitude are null independently, so readers must
                 * check each one.
                 */
                @Keep
                data class Location(
                    val id: String? = null,
                    val label: String? = null,
                    val latitude: Double? = null,
                    val longitude: Double? = null,
                )
            }
        }
        // !SECTION

        // SECTION : CANCEL BOOKING
        @Keep
        data class CancelBooking(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
            val bookingId: String,
        ) : Maas(), WithOperator {
            /**
             * CancelBooking and DownloadInvoice both address a booking by bookingId under the
             * operator's brandId.
             */
            override val willLeaveApp: Boolean = false
        }
        // SECTION : EXTERNAL AUTHENTICATION
        @Keep
        data class LinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
            val authUrl: String?,
            val redirectUrl: String?,
            val authFlow: String?,
            val authScheme: String?,
        ) : Maas(), WithOperator {

            /**
             * All four authentication fields are nullable with no defaults, so each must be
             * passed; authFlow and authScheme are free strings that nothing here checks.
             */
            override val willLeaveApp: Boolean = false
        }

        @Keep
        data class UnlinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
        ) : Maas(), WithOperator {

            /**
             * UnlinkProvider and ActivateProvider carry only brandId, so the operator alone
             * identifies what they act on.
             */
            override val willLeaveApp: Boolean = false
        }
        // SECTION : ACTIVATE
        @Keep
        data class ActivateProvider(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,

        ) : Maas(), WithOperator {
            override val willLeaveApp: Boolean = false
        }

        // SECTION : DOWNLOADINVOICE
        @Keep
        data class DownloadInvoice(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            override val brandId: String,
            val bookingId: String,
        ) : Maas(), WithOperator {

            override val willLeaveApp: Boolean = false
        }
        // !SECTION
    }
    // !SECTION

    // SECTION : RIDE SHARING
    @Keep
    sealed class RideSharing : Action() {
        // SECTION : RIDE SHARING CREATE A TRIP
        @Keep
        data class CreateTrip(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,
            val placeId: String,

            override val poi: Poi,

        ) : RideSharing(), WithLocation {
            /**
             * Requires a non-null poi together with placeId, so readers going through WithLocation
             * always find a location for this action.
             */
            override val willLeaveApp: Boolean = false
        }
        // !SECTION

        // SECTION : RIDE SHARING SHOW A TRIP
        @Keep
        data class ShowTrip(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val placeFromId: String,
            val placeToId: String,

            val ridesharingAdId: String,
        ) : RideSharing() {
            /**
             * ShowTrip and BookTrip hold the same three ids: the two place ids and the
             * ride-sharing ad id.
             */
            override val willLeaveApp: Boolean = false
        }
        // !SECTION

        // SECTION : RIDE SHARING BOOK A TRIP
        @Keep
        data class BookTrip(
            override val type: Type,
            override val enabled: Boolean,
            @StringRes override val labelRes: Int,

            val placeFromId: String,
            val placeToId: String,

            val ridesharingAdId: String,
        ) : RideSharing() {
            /**
             * Because the fields match ShowTrip's, only the class separates booking from showing,
             * and equal field values across the two classes still compare unequal.
             */
            override val willLeaveApp: Boolean = false
        }
        // !SECTION
    }
    // !SECTION
}
