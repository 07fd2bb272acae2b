/*
 * Converts trip search results, read by Gson into the nested response classes, into the core
 * journey model. toGroupsContainer starts the chain: each group goes through toGroup and
 * toJourneysContainer, and each journey goes through toJourney, which builds every leg and its
 * mode-specific blocks and resolves operators through the brands map handed down unchanged.
 * Required fields are enforced with !!. Most list levels catch the resulting exception, log it
 * with Timber.w and drop only that item, so one bad journey or leg leaves its siblings intact. The
 * ride sharing park and pricing blocks use runCatching and become null instead.
 */
package com.calberio.webservice.route.data

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyError
import com.calberio.model.core.data.journey.JourneyGroup
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.SubNetwork
import com.calberio.model.core.data.transport.Transport
import com.calberio.webservice.core.data.ActionResponse
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.calberio.webservice.core.data.toStopPoint
import com.calberio.webservice.core.data.msp.FleetInfoResponse
import com.calberio.webservice.core.data.msp.toOperatorModel
import com.`is`.android.sharedextensions.setNullIfBlank
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Trip search results, one group per result tab. Dates come twice: the legacy fields
 * ("yyyy-MM-dd HH:mm:ss") and their ISO 8601 counterparts, which win when present. Durations
 * are in seconds, distances in metres and costs in cents.
 */
data class JourneysResponse(
    @SerializedName("groups") val groups: List<Group> = emptyList(),
    @SerializedName("errors") val errors: List<Error> = emptyList()
) {

    /**
     * Converted by toError, which needs all three fields. An error missing any of them is logged
     * and left out of its list rather than arriving with nulls.
     */
    data class Error(
        @SerializedName("type") val type: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("message") val message: String? = null
    )

    /**
     * Converted by toGroup. Because results defaults to an empty ResultJourney, a group without a
     * results object still reaches toJourneysContainer. There the missing journeysId throws, and
     * toGroupsContainer drops the whole group.
     */
    data class Group(
        @SerializedName("name") val name: String = "",
        @SerializedName("display") val display: Boolean? = null,
        @SerializedName("results") val results: ResultJourney = ResultJourney(),
        @SerializedName("errors") val errors: List<Error> = emptyList()
    ) {

        /**
         * The journeys between from and to; the next and previous dates are where the following
         * and preceding pages of results start.
         */
        data class ResultJourney(
            @SerializedName("journeysId") val journeysId: String? = null,
            @SerializedName("nextStartDate") val nextStartDate: String? = null,
            @SerializedName("nextStartDateIso8601") val nextStartDateIso8601: String? = null,
            @SerializedName("previousArrivalDate") val previousArrivalDate: String? = null,
            @SerializedName("previousArrivalDateIso8601") val previousArrivalDateIso8601: String? = null,
            @SerializedName("from") val from: StopPointResponse? = null,
            @SerializedName("to") val to: StopPointResponse? = null,
            @SerializedName("journeys") val journeys: List<Journey> = emptyList()
        ) {

            /**
             * Converted by toJourney. id, origin, a usable start and arrival date, totaltime,
             * totaltimewalker, totaldistancewalker, co2, carco2, changescount, criterion,
             * score.value and totalcost are required, so a gap in any of them drops the journey.
             * ridesharingOperator supplies the operator of a leg's shared ride.
             */
            data class Journey(
                @SerializedName("id") val id: String? = null,
                @SerializedName("origin") val origin: String? = null,
                @SerializedName("realstartdatetime") val realstartdatetime: String? = null,
                @SerializedName("realStartDateTimeIso8601") val realStartDateTimeIso8601: String? = null,
                @SerializedName("arrivaldatetime") val arrivaldatetime: String? = null,
                @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null,
                @SerializedName("totaltime") val totaltime: Int? = null,
                @SerializedName("totaltimewalker") val totaltimewalker: Int? = null,
                @SerializedName("totaldistancewalker") val totaldistancewalker: Int? = null,
                @SerializedName("co2") val co2: Int? = null,
                @SerializedName("carco2") val carco2: Int? = null,
                @SerializedName("changescount") val changescount: Int? = null,
                @SerializedName("criterion") val criterion: String? = null,
                @SerializedName("score") val score: Score? = null,
                @SerializedName("modes") val modes: List<String> = emptyList(),
                @SerializedName("paths") val paths: List<Path> = emptyList(),
                @SerializedName("totalcost") val totalcost: Int? = null,
                @SerializedName("fareAvailability") val fareAvailability: String? = null,
                @SerializedName("fareinformations") val fareinformations: List<FareInformation> = emptyList(),
                @SerializedName("pricing") val pricing: Pricing? = null,
                @SerializedName("ridesharingOperator") val ridesharingOperator: String? = null
            ) {

                // Journey and Path both need value. toJourney wraps it in Journey.Score and throws
                // when either the score object or its value is absent.
                data class Score(
                    @SerializedName("value") val value: Int? = null
                )

                /**
                 * One leg. Only the blocks that describe its mode are set; cost is -1 when
                 * unknown.
                 */
                data class Path(
                    @SerializedName("mode") val mode: String? = null,
                    @SerializedName("origin") val origin: String? = null,
                    @SerializedName("start") val start: StopPointResponse? = null,
                    @SerializedName("end") val end: StopPointResponse? = null,
                    @SerializedName("startdatetime") val startdatetime: String? = null,
                    @SerializedName("startDateTimeIso8601") val startDateTimeIso8601: String? = null,
                    @SerializedName("arrivaldatetime") val arrivaldatetime: String? = null,
                    @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null,
                    @SerializedName("waittime") val waittime: Int? = null,
                    @SerializedName("commutetime") val commutetime: Int? = null,
                    @SerializedName("duration") val duration: Int? = null,
                    @SerializedName("distance") val distance: Double? = null,
                    @SerializedName("score") val score: Score? = null,
                    @SerializedName("cost") val cost: Int? = null,
                    @SerializedName("indications") val indications: List<Indication> = emptyList(),
                    @SerializedName("shapes") val shapes: List<String>? = null,
                    @SerializedName("vehiclejourney") val vehiclejourney: VehicleJourney? = null,
                    @SerializedName("freeFloatingVehicleInformation") val freeFloatingVehicleInformation: FreeFloatingVehicleInformation? = null,
                    @SerializedName("freeFloatingVehicleInformationCheckIn") val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicleInformation? = null,
                    @SerializedName("rideHailingInformation") val rideHailingInformation: RideHailingInformation? = null,
                    @SerializedName("vtcInformation") val vtcInformation: VtcInformation? = null,
                    @SerializedName("carrental") val carrental: CarRental? = null,
                    @SerializedName("carRentalStation") val carRentalStation: CarRentalStation? = null,
                    @SerializedName("bikesharingstation") val bikesharingstation: BikeSharingStation? = null,
                    @SerializedName("kickScooterStation") val kickScooterStation: KickScooterStation? = null,
                    @SerializedName("parking") val parking: Parking? = null,
                    @SerializedName("userjourneys") val userjourneys: List<UserJourney>? = null,
                    @SerializedName("ridesharingads") val ridesharingads: List<RidesharingAd> = emptyList(),
                    @SerializedName("rideSharingPark") val rideSharingPark: RideSharingParkWrapper? = null,
                    @SerializedName("disruptions") val disruptions: List<Disruption>? = null,
                    @SerializedName("taxiRides") val taxiRides: TaxiRides? = null
                ) {

                    /**
                     * A turn-by-turn instruction starting at latStart, lonStart.
                     */
                    data class Indication(
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("duration") val duration: Int? = null,
                        @SerializedName("latStart") val latStart: Double? = null,
                        @SerializedName("lonStart") val lonStart: Double? = null,
                        @SerializedName("instruction") val instruction: String? = null,
                        @SerializedName("icon") val icon: String? = null
                    )

                    /**
                     * The public transport run taken on the leg; color and textColor stand in
                     * for the line's own when it has none.
                     */
                    data class VehicleJourney(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("destinationdisplay") val destinationdisplay: String? = null,
                        @SerializedName("direction") val direction: String? = null,
                        @SerializedName("operatorid") val operatorid: String? = null,
                        @SerializedName("color") val color: String? = null,
                        @SerializedName("textColor") val textColor: String? = null,
                        @SerializedName("line") val line: LineResponse? = null
                    )

                    // Used for both the check-out and check-in blocks of a leg. id, name and a
                    // mode that Modes.fromEnumNullable recognises are required, and operatorId
                    // must be a key of brands. Otherwise the whole leg is dropped, unlike most
                    // other blocks, where an unknown operator just gives a null operator.
                    data class FreeFloatingVehicleInformation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("mode") val mode: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null
                    )

                    /**
                     * fleetInfo describes the operator when it is not one of the network's.
                     */
                    data class RideHailingInformation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("serviceName") val serviceName: String? = null,
                        @SerializedName("waitingTime") val waitingTime: Int? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                        @SerializedName("fleetInfo") val fleetInfo: FleetInfoResponse? = null
                    )

                    // Unlike the neighbouring blocks, serviceName, waitingTime and nbSeats have
                    // non-null types with defaults, so toJourney copies them straight across.
                    // bookingLink passes through as it is, and only the operator is looked up in
                    // brands, which may yield null.
                    data class VtcInformation(
                        @SerializedName("serviceName") val serviceName: String = "",
                        @SerializedName("waitingTime") val waitingTime: Int = 0,
                        @SerializedName("nbSeats") val nbSeats: Int = 0,
                        @SerializedName("bookingLink") val bookingLink: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null
                    )

                    // Converted only when id is present, so a block without id makes the leg's
                    // carrental null rather than failing. With an id, category, brand and model
                    // become required and a missing one drops the whole leg; limitStartTime and
                    // the operator from brands may be null.
                    data class CarRental(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("category") val category: String? = null,
                        @SerializedName("brand") val brand: String? = null,
                        @SerializedName("model") val model: String? = null,
                        @SerializedName("limitStartTime") val limitStartTime: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null
                    )

                    // Both values pass through as they are. The operator is the brands entry for
                    // operatorId, or null when brands has none.
                    data class CarRentalStation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null
                    )

                    // Nothing here is required. id, name and the chance fields are copied as they
                    // are into Journey.Path.BikeSharingStation and its BikeSharingStationChance,
                    // and the operator comes from brands.
                    data class BikeSharingStation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                        @SerializedName("chance") val chance: Chance? = null
                    ) {
                        /**
                         * The forecast of bikes and stands available at date.
                         */
                        data class Chance(
                            @SerializedName("date") val date: String? = null,
                            @SerializedName("bikes") val bikes: Int? = null,
                            @SerializedName("stands") val stands: Int? = null,
                            @SerializedName("origin") val origin: String? = null
                        )
                    }

                    // Copied into Journey.Path.KickScooterStation with the operator resolved from
                    // brands; no field is required.
                    data class KickScooterStation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null
                    )

                    /**
                     * parkingChild is the car park actually used, run by its own operator.
                     */
                    data class Parking(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                        @SerializedName("parkingChild") val parkingChild: ParkingChild = ParkingChild()
                    ) {
                        /**
                         * toJourney takes the leg's operator from this operatorId, not from the
                         * Parking block's own operatorId, and passes only the Parking id alongside
                         * it. Because parkingChild defaults to an empty ParkingChild, the lookup
                         * never has to dereference a null child.
                         */
                        data class ParkingChild(
                            @SerializedName("operatorId") val operatorId: String? = null
                        )
                    }

                    // alias and imageUrl become driverName and iconUri for both offered rides and
                    // ads. For an ad the alias is required, and a missing user or alias drops the
                    // leg; for a UserJourney both may be null.
                    data class RideSharingUser(
                        @SerializedName("alias") val alias: String? = null,
                        @SerializedName("imageUrl") val imageUrl: String? = null
                    )

                    /**
                     * A ride sharing trip offered by a driver; ridesharingmode is a
                     * RidesharingMode id.
                     */
                    data class UserJourney(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("departure") val departure: String? = null,
                        @SerializedName("ridesharingmode") val ridesharingmode: Int? = null,
                        @SerializedName("user") val user: RideSharingUser = RideSharingUser(),
                        @SerializedName("vehicle") val vehicle: Vehicle = Vehicle(),
                        @SerializedName("from") val from: Address = Address(),
                        @SerializedName("to") val to: Address = Address()
                    ) {
                        /**
                         * Copied as availableSeats and placesAvailability into
                         * Journey.Path.Ridesharing. Only the first UserJourney of a leg is
                         * converted, and a null or empty userjourneys list gives no ridesharing
                         * block. The operator comes from the journey's ridesharingOperator, and
                         * the leg's own origin is passed as rideSharingDepartureId.
                         */
                        data class Vehicle(
                            @SerializedName("availableSeats") val availableSeats: Int? = null,
                            @SerializedName("placesAvailability") val placesAvailability: Int? = null
                        )

                        /**
                         * The addressId values of from and to become fromId and toId. Their
                         * defaults keep these reads from failing when from or to is absent.
                         */
                        data class Address(
                            @SerializedName("addressId") val addressId: String? = null
                        )
                    }

                    // Only the first ad of a leg is converted, and an empty list gives a null
                    // ridesharingAd.
                    data class RidesharingAd(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("user") val user: RideSharingUser? = null
                    )

                    /**
                     * The ride sharing park reached by car before the shared ride, with that car
                     * leg.
                     */
                    data class RideSharingParkWrapper(
                        @SerializedName("access") val access: String? = null,
                        @SerializedName("carPath") val carPath: CarPath? = null,
                        @SerializedName("rideSharingPark") val rideSharingPark: RideSharingPark? = null
                    ) {
                        /**
                         * All three fields are required, and mode must be recognised by
                         * Modes.fromEnumNullable. Because the park conversion runs inside
                         * runCatching, a missing one makes only the leg's rideSharingParkWrapper
                         * null and keeps the leg.
                         */
                        data class CarPath(
                            @SerializedName("mode") val mode: String? = null,
                            @SerializedName("shape") val shape: String? = null,
                            @SerializedName("origin") val origin: String? = null
                        )

                        /**
                         * id, name, lat and lon are required. city falls back to an empty string
                         * and capacity to -1 when absent, and actions go through
                         * toPlaceTypeAction. operatorId is kept as a raw id and is not resolved
                         * through brands.
                         */
                        data class RideSharingPark(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("operatorId") val operatorId: String? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("lat") val lat: Double? = null,
                            @SerializedName("lon") val lon: Double? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("capacity") val capacity: Int? = null,
                            @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
                        )
                    }

                    // title and message are required for each disruption, and one lacking either
                    // is dropped alone. A null disruptions list stays null rather than becoming
                    // empty.
                    data class Disruption(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("message") val message: String? = null,
                        @SerializedName("category") val category: String? = null,
                        @SerializedName("criticity") val criticity: String? = null
                    )

                    /**
                     * Taxi rides found for the leg, with the range of waiting times.
                     */
                    data class TaxiRides(
                        @SerializedName("minTime") val minTime: Int? = null,
                        @SerializedName("maxTime") val maxTime: Int? = null,
                        @SerializedName("rides") val rides: List<Ride> = emptyList()
                    ) {
                        /**
                         * Copied field by field into Journey.Path.Taxi.Ride. driver defaults to an
                         * empty Driver, so its fields may all be null.
                         */
                        data class Ride(
                            @SerializedName("carDuration") val carDuration: Int? = null,
                            @SerializedName("waitDuration") val waitDuration: Int? = null,
                            @SerializedName("driver") val driver: Driver = Driver()
                        )

                        /**
                         * Every field is optional and copied unchanged into
                         * Journey.Path.Taxi.Driver.
                         */
                        data class Driver(
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("phoneNumber") val phoneNumber: String? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("association") val association: String? = null
                        )
                    }
                }

                // Used both at journey level and inside Pricing. attemptTakeTicket filters the
                // ticket first, so an entry without a ticket, a name or a cost gives null and
                // mapNotNull leaves it out without a warning.
                data class FareInformation(
                    @SerializedName("ticket") val ticket: FareInformationTicket? = null
                ) {
                    /**
                     * When the ticket is kept, currency falls back to "EUR", isTransitPass to
                     * false, and actions are reduced by toPlaceTypeAction.
                     */
                    data class FareInformationTicket(
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("cost") val cost: Int? = null,
                        @SerializedName("currency") val currency: String? = null,
                        @SerializedName("isTransitPass") val isTransitPass: Boolean? = null,
                        @SerializedName("actions") val actions: List<ActionResponse> = emptyList()
                    )
                }

                /**
                 * fareAvailability and fareSubscriptionCoverage must name a Journey enum constant.
                 */
                data class Pricing(
                    @SerializedName("totalcost") val totalcost: Int? = null,
                    @SerializedName("currency") val currency: String? = null,
                    @SerializedName("fareAvailability") val fareAvailability: String? = null,
                    @SerializedName("fareSubscriptionCoverage") val fareSubscriptionCoverage: String? = null,
                    @SerializedName("fareinformations") val fareinformations: List<FareInformation> = emptyList(),
                    @SerializedName("pricingInformation") val pricingInformation: PricingInformation? = null,
                    @SerializedName("fareLabels") val fareLabels: List<String>? = null
                ) {
                    /**
                     * title and description are required, and so are url and label when a Link is
                     * present. A gap in any of them makes the whole Pricing null, since its
                     * conversion runs in runCatching.
                     */
                    data class PricingInformation(
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("description") val description: String? = null,
                        @SerializedName("link") val link: Link? = null
                    ) {
                        /**
                         * Both fields are required once the link itself is present; an absent link
                         * just leaves Link null.
                         */
                        data class Link(
                            @SerializedName("url") val url: String? = null,
                            @SerializedName("label") val label: String? = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Pattern for the legacy nextStartDate and previousArrivalDate fields: a 'T' separator and minute
 * precision, with no seconds.
 */
const val JOURNEYS_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm"
/**
 * Pattern for the legacy start and arrival dates of journeys and legs, with a space separator and
 * seconds.
 */
const val JOURNEY_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
/**
 * Default pattern for every ISO 8601 field. With SimpleDateFormat, Z parses an RFC 822 offset such
 * as +0100.
 */
const val ISO_8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"

/**
 * Turns text into a Date with a fresh SimpleDateFormat on each call, using the device's default
 * locale. SimpleDateFormat.parse throws ParseException when the start of the text does not match,
 * so a malformed date surfaces as an exception rather than as null. Text left over after a full
 * match is ignored.
 */
internal fun formatDateTime(date: String, pattern: String = ISO_8601_PATTERN): Date? =
    SimpleDateFormat(pattern, Locale.getDefault()).parse(date)

/**
 * brands maps operator ids to operators and is handed down unchanged to every leg lookup. Groups
 * and top-level errors are converted separately. An exception from either is logged and drops only
 * that group or error, so the container may hold fewer groups than the response, or none.
 */
internal fun JourneysResponse.toGroupsContainer(brands: Map<String, AppNetwork.Operator>): JourneyGroupsContainer {
    return JourneyGroupsContainer(
        groups = groups.mapNotNull { groupedJourney ->
            try {
                // toGroup only fails when toJourneysContainer throws, for example on a missing
                // journeysId, from or to, or on a paging date that does not parse.
                groupedJourney.toGroup(brands)
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        },
        errors = errors.mapNotNull { errorResponse ->
            try {
                // Top-level errors are independent of the groups. Each goes through toError and is
                // skipped on its own if incomplete.
                errorResponse.toError()
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        }
    )
}

/**
 * The group name becomes its group. A missing display flag counts as false.
 */
private fun JourneysResponse.Group.toGroup(brands: Map<String, AppNetwork.Operator>): JourneyGroup {
    // The group's own errors are filtered the same way as the top-level ones. Its results are not
    // guarded here, so a failing toJourneysContainer propagates to toGroupsContainer and costs the
    // whole group.
    return JourneyGroup(
        group = name,
        display = display ?: false,
        journeys = results.toJourneysContainer(brands),
        errors = errors.mapNotNull { error ->
            try {
                error.toError()
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        }
    )
}

/**
 * Builds the page of journeys for one group. journeysId, from and to are required and throw when
 * missing. The two paging dates are optional and stay null when neither form is present. Each
 * journey is converted alone, so a failing one is logged and left out while the rest are kept.
 */
private fun JourneysResponse.Group.ResultJourney.toJourneysContainer(brands: Map<String, AppNetwork.Operator>): JourneysContainer {
    // The ISO field wins, and the legacy field is parsed with JOURNEYS_DATE_PATTERN only when the
    // ISO one is absent. A present but unparseable ISO value throws instead of falling back,
    // because parse raises ParseException rather than returning null.
    val nextStartDate1 = nextStartDateIso8601?.let { formatDateTime(it) } ?: nextStartDate?.let { formatDateTime(date = it, pattern = JOURNEYS_DATE_PATTERN) }
    // Same precedence for the date at which the previous page of results ends.
    val previousArrivalDate1 = previousArrivalDateIso8601?.let { formatDateTime(it) } ?: previousArrivalDate?.let { formatDateTime(date = it, pattern = JOURNEYS_DATE_PATTERN) }
    return JourneysContainer(
        id = journeysId!!,
        previousArrivalDate = previousArrivalDate1,
        nextStartDate = nextStartDate1,
        from = from?.toStopPoint()!!,
        to = to?.toStopPoint()!!,
        journeys = journeys.mapNotNull { journeyResponse ->
            try {
                journeyResponse.toJourney(brands)
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        }
    )
}

/**
 * All three values are required. The callers catch the exception from a gap, so incomplete errors
 * disappear from their lists with a warning.
 */
private fun JourneysResponse.Error.toError(): JourneyError = JourneyError(
    type = type!!,
    code = code!!,
    message = message!!
)

/**
 * Converts one journey and all its legs. Missing required journey fields throw straight out, so
 * any caller must be ready to catch; toJourneysContainer does. Legs, fare informations and their
 * nested lists are guarded per item. An unknown journey-level fareAvailability name, however,
 * makes Journey.FareAvailability.valueOf throw IllegalArgumentException and drops the whole
 * journey.
 */
internal fun JourneysResponse.Group.ResultJourney.Journey.toJourney(brands: Map<String, AppNetwork.Operator>): Journey {
    // The ISO start wins when present and must then parse. Otherwise the legacy realstartdatetime
    // must be present and match JOURNEY_DATE_PATTERN. Example: with ISO null and a legacy value
    // present, the legacy value is parsed; with both null, the !! throws and the journey is
    // dropped.
    val start1 = (realStartDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = realstartdatetime!!, pattern = JOURNEY_DATE_PATTERN)!!)
    // Arrival follows the same rule with arrivalDateTimeIso8601 and arrivaldatetime.
    val arrival1 = (arrivalDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = arrivaldatetime!!, pattern = JOURNEY_DATE_PATTERN)!!)
    // Every scalar taken here with !! is required. totalCost comes from the journey's own
    // totalcost, independently of pricing.totalcost, which is read only inside the runCatching
    // block below.
    return Journey(
        id = id!!,
        origin = origin!!,
        startDatetime = start1,
        arrivalDatetime = arrival1,
        totalTime = totaltime!!,
        totalTimeWalker = totaltimewalker!!,
        totalDistanceWalker = totaldistancewalker!!,
        carco2 = carco2!!,
        co2 = co2!!,
        changesCount = changescount!!,
        criterion = criterion!!,
        paths = paths.mapNotNull { path1 ->
            try {
                // Leg dates follow the journey's rule: the ISO value if present, else the legacy
                // one with JOURNEY_DATE_PATTERN. They are parsed inside the leg's try, so a leg
                // without a usable date is dropped while the journey keeps its other legs.
                val start = path1.startDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = path1.startdatetime!!, pattern = JOURNEY_DATE_PATTERN)!!
                val arrival = path1.arrivalDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = path1.arrivaldatetime!!, pattern = JOURNEY_DATE_PATTERN)!!
                // A leg needs a mode that Transport.from maps to a transport, both stops,
                // waittime, commutetime, origin, duration, distance and score.value; the
                // mode-specific blocks below are optional. A cost of -1 marks an unknown cost and
                // becomes null, so -1 gives null while 250 stays 250. Ride hailing takes its
                // operator from fleetInfo through toOperatorModel when present, and otherwise from
                // brands by operatorId. shapes becomes the polyline, or an empty list when absent.
                Journey.Path(
                    transport = Transport.from(path1.mode!!)!!,
                    originPlace = path1.start?.toStopPoint()!!,
                    destinationPlace = path1.end?.toStopPoint()!!,
                    start = start,
                    end = arrival,
                    wait = path1.waittime!!,
                    commuteTime = path1.commutetime!!,
                    origin = path1.origin!!,
                    duration = path1.duration!!,
                    distance = path1.distance!!,
                    score = Journey.Score(path1.score!!.value!!),
                    indications = path1.indications.mapNotNull { indication1 ->
                        try {
                            // Each indication needs distance, duration and both start coordinates,
                            // which form the LatLng. instruction and icon fall back to empty
                            // strings. An incomplete indication is dropped alone, not the leg.
                            Journey.Path.Indication(
                                distance = indication1.distance!!,
                                duration = indication1.duration!!,
                                from = LatLng(indication1.latStart!!, indication1.lonStart!!),
                                instruction = indication1.instruction ?: "",
                                icon = indication1.icon ?: ""
                            )
                        } catch (exception: Exception) {
                            Timber.w(exception)
                            null
                        }
                    },
                    polyline = path1.shapes ?: emptyList(),
                    vehicleJourney = path1.vehiclejourney?.let { vehicle ->
                        Journey.Path.VehicleJourney(
                            id = vehicle.id,
                            direction = vehicle.destinationdisplay,
                            firstDirection = vehicle.direction,
                            line = vehicle.line!!.let { lineResponse ->
                                Line(
                                    id = lineResponse.id!!,
                                    sName = lineResponse.sName!!,
                                    lName = lineResponse.lName,
                                    color = lineResponse.color ?: vehicle.color ?: "000000",
                                    textColor = lineResponse.textColor ?: vehicle.textColor,
                                    imageName = lineResponse.imageName,
                                    imageTimestamp = lineResponse.imageTimestamp,
                                    hasTwitter = lineResponse.hasTwitter ?: false,
                                    mode = Modes.fromEnumNullable(lineResponse.mode!!)!!,
                                    subNetwork = lineResponse.subNetwork.let { subNetworkResponse ->
                                        SubNetwork(
                                            id = subNetworkResponse?.id,
                                            name = subNetworkResponse?.name!!
                                        )
                                    },
                                    codes = lineResponse.codes.mapNotNull { codeResponse ->
                                        try {
                                            // Codes need both type and value and are skipped one
                                            // by one. The enclosing Line needs the line object,
                                            // id, sName, a recognised mode, a subNetwork with a
                                            // name, and operatorId, or the leg is dropped.
                                            // direction comes from destinationdisplay and
                                            // firstDirection from direction. color uses the line's
                                            // color, then the run's, then "000000": a line without
                                            // color on a run with "FF0000" gets "FF0000", and with
                                            // neither it gets "000000". textColor uses the same
                                            // order but has no final default.
                                            Code(
                                                type = codeResponse.type!!,
                                                value = codeResponse.value!!
                                            )
                                        } catch (exception: Exception) {
                                            Timber.w(exception)
                                            null
                                        }
                                    },
                                    favoriteModes = lineResponse.favoriteModes,
                                    scheduleSearchModes = lineResponse.scheduleSearchModes,
                                    operatorId = lineResponse.operatorId!!
                                )
                            }
                        )
                    },
                    freeFloatingVehicleInformation = path1.freeFloatingVehicleInformation?.let { freeFloatingInformation ->
                        Journey.Path.FreeFloatingVehicleInformation(
                            freeFloatingInformation.id!!,
                            freeFloatingInformation.name!!,
                            Modes.fromEnumNullable(freeFloatingInformation.mode)!!,
                            brands[freeFloatingInformation.operatorId]!!
                        )
                    },
                    freeFloatingVehicleInformationCheckIn = path1.freeFloatingVehicleInformationCheckIn?.let { freeFloatingInformation ->
                        Journey.Path.FreeFloatingVehicleInformation(
                            freeFloatingInformation.id!!,
                            freeFloatingInformation.name!!,
                            Modes.fromEnumNullable(freeFloatingInformation.mode)!!,
                            brands[freeFloatingInformation.operatorId]!!
                        )
                    },
                    rideHailingInformation = path1.rideHailingInformation?.let { rideHailingInformationResponse ->
                        Journey.Path.RideHailingInformation(
                            id = rideHailingInformationResponse.id,
                            serviceName = rideHailingInformationResponse.serviceName,
                            waitingTime = rideHailingInformationResponse.waitingTime,
                            operator = rideHailingInformationResponse.fleetInfo?.toOperatorModel() ?: brands[rideHailingInformationResponse.operatorId]
                        )
                    },
                    vtcInformation = path1.vtcInformation?.let { vtcInformationResponse ->
                        Journey.Path.VtcInformation(
                            serviceName = vtcInformationResponse.serviceName,
                            waitingTime = vtcInformationResponse.waitingTime,
                            nbSeats = vtcInformationResponse.nbSeats,
                            bookingLink = vtcInformationResponse.bookingLink,
                            operator = brands[vtcInformationResponse.operatorId]
                        )
                    },
                    carrental = path1.carrental?.let { carRentalResponse ->
                        carRentalResponse.id?.let { carRentalId ->
                            Journey.Path.CarRental(
                                id = carRentalId,
                                category = carRentalResponse.category!!,
                                brand = carRentalResponse.brand!!,
                                model = carRentalResponse.model!!,
                                limitStartTime = carRentalResponse.limitStartTime,
                                brands[carRentalResponse.operatorId]
                            )
                        }
                    },
                    carRentalStation = path1.carRentalStation?.let { carRentalStationResponse ->
                        Journey.Path.CarRentalStation(carRentalStationResponse.id, brands[carRentalStationResponse.operatorId])
                    },
                    bikeSharingStation = path1.bikesharingstation?.let { bikeSharingStationResponse ->
                        Journey.Path.BikeSharingStation(
                            id = bikeSharingStationResponse.id,
                            name = bikeSharingStationResponse.name,
                            operator = brands[bikeSharingStationResponse.operatorId],
                            chance = bikeSharingStationResponse.chance?.let { chance ->
                                Journey.Path.BikeSharingStationChance(
                                    date = chance.date,
                                    bikes = chance.bikes,
                                    stands = chance.stands,
                                    origin = chance.origin
                                )
                            }
                        )
                    },
                    kickScooterStation = path1.kickScooterStation?.let { kickScooterStationResponse ->
                        Journey.Path.KickScooterStation(kickScooterStationResponse.id, kickScooterStationResponse.name, brands[kickScooterStationResponse.operatorId])
                    },
                    parking = path1.parking?.let { parkingResponse ->
                        Journey.Path.Parking(parkingResponse.id, brands[parkingResponse.parkingChild.operatorId])
                    },
                    ridesharing = path1.userjourneys?.takeIf { it.isNotEmpty() }?.let { userJourneys ->
                        userJourneys.first().let { ride ->
                            Journey.Path.Ridesharing(
                                id = ride.id,
                                availableSeats = ride.vehicle.availableSeats,
                                placesAvailability = ride.vehicle.placesAvailability,
                                operator = brands[ridesharingOperator],
                                driverName = ride.user.alias,
                                iconUri = ride.user.imageUrl,
                                departureDate = ride.departure,
                                rideSharingDepartureId = path1.origin,
                                ridesharingmode = ride.ridesharingmode,
                                fromId = ride.from.addressId,
                                toId = ride.to.addressId,
                            )
                        }
                    },
                    ridesharingAd = path1.ridesharingads.firstOrNull()?.let { rideSharingAd ->
                        Journey.Path.RidesharingAd(
                            id = rideSharingAd.id,
                            driverName = rideSharingAd.user?.alias!!,
                            iconUri = rideSharingAd.user.imageUrl
                        )
                    },
                    rideSharingParkWrapper = runCatching {
                        // Runs only when the leg has a rideSharingPark block. access, carPath and
                        // the inner park are all required. Because the whole block runs in
                        // runCatching, any gap yields null for this field only and the leg
                        // survives, unlike most other required fields in the leg.
                        path1.rideSharingPark?.let { right ->
                            Journey.Path.RideSharingParkWrapper(
                                access = right.access!!,
                                carPath = right.carPath!!.let { p ->
                                    Journey.Path.RideSharingParkWrapper.CarPath(
                                        mode = Modes.fromEnumNullable(p.mode)!!,
                                        shape = p.shape!!,
                                        origin = p.origin!!
                                    )
                                },
                                rideSharingPark = right.rideSharingPark!!.let { rs ->
                                    Journey.Path.RideSharingParkWrapper.RideSharingPark(
                                        id = rs.id!!,
                                        operatorId = rs.operatorId,
                                        name = rs.name!!,
                                        lat = rs.lat!!,
                                        lon = rs.lon!!,
                                        city = rs.city ?: "",
                                        capacity = rs.capacity ?: -1,
                                        typeAction = rs.actions.toPlaceTypeAction()
                                    )
                                }
                            )
                        }
                    }.onFailure {
                        // Logged at debug level through android.util.Log rather than Timber,
                        // without the exception itself; getOrNull then supplies the null.
                        Log.d("JourneysRes", "Could not convert into a ride sharing park, missing info")
                    }.getOrNull(),
                    cost = if (path1.cost == -1) null else path1.cost,
                    disruptions = path1.disruptions?.mapNotNull { disruption ->
                        try {
                            Journey.Path.Disruption(
                                id = disruption.id,
                                title = disruption.title!!,
                                message = disruption.message!!,
                                category = disruption.category,
                                criticity = disruption.criticity
                            )
                        } catch (exception: Exception) {
                            Timber.w(exception)
                            null
                        }
                    },
                    taxiRides = path1.taxiRides?.let { taxiRides ->
                        Journey.Path.Taxi(
                            minTime = taxiRides.minTime,
                            maxTime = taxiRides.maxTime,
                            rides = taxiRides.rides.mapNotNull { ride ->
                                try {
                                    // The ride mapping has no required fields, so every ride is
                                    // kept with whatever values arrived. minTime and maxTime pass
                                    // through even when null.
                                    Journey.Path.Taxi.Ride(
                                        carDuration = ride.carDuration,
                                        waitDuration = ride.waitDuration,
                                        driver = Journey.Path.Taxi.Driver(
                                            name = ride.driver.name,
                                            phoneNumber = ride.driver.phoneNumber,
                                            city = ride.driver.city,
                                            association = ride.driver.association
                                        )
                                    )
                                } catch (exception: Exception) {
                                    Timber.w(exception)
                                    null
                                }
                            }
                        )
                    }
                )
            } catch (exception: Exception) {
                // Reached by any failure inside the leg, from an unusable date to a required block
                // field such as a free floating operator missing from brands. Only this leg is
                // dropped, and the journey may end up with fewer legs, or none.
                Timber.w(exception)
                null
            }
        },
        score = Journey.Score(score!!.value!!),
        totalCost = totalcost!!,
        fareAvailability = fareAvailability?.let { Journey.FareAvailability.valueOf(it) },
        fareInformations = fareinformations.mapNotNull { fareInformation ->
            try {
                // The same setNullIfBlank check has already passed in attemptTakeTicket, so a kept
                // ticket gets through the !! here. The pricing branch below reaches the same
                // result with name!!.
                fareInformation.attemptTakeTicket()?.let { ticket ->
                    Journey.FareInformation(
                        name = ticket.name.setNullIfBlank()!!,
                        cost = ticket.cost!!,
                        currency = ticket.currency ?: "EUR",
                        isTransitPass = ticket.isTransitPass ?: false,
                        typeAction = ticket.actions.toPlaceTypeAction()
                    )
                }
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        },
        pricing = runCatching {
            // Pricing is optional and wrapped in runCatching. A missing totalcost, an unknown
            // fareAvailability or fareSubscriptionCoverage name, or incomplete pricingInformation
            // gives a null pricing while the journey itself is kept. This differs from the
            // journey-level fareAvailability above, where an unknown name drops the journey.
            pricing?.let { p ->
                Journey.Pricing(
                    totalCost = p.totalcost!!,
                    currency = p.currency ?: "EUR",
                    fareAvailability = p.fareAvailability?.let { Journey.FareAvailability.valueOf(it) },
                    fareInformations = p.fareinformations.mapNotNull { fareInformation ->
                        try {
                            // Fare informations inside pricing are filtered by attemptTakeTicket
                            // and given the same defaults as the journey-level ones.
                            fareInformation.attemptTakeTicket()?.let { ticket ->
                                Journey.FareInformation(
                                    name = ticket.name!!,
                                    cost = ticket.cost!!,
                                    currency = ticket.currency ?: "EUR",
                                    isTransitPass = ticket.isTransitPass ?: false,
                                    typeAction = ticket.actions.toPlaceTypeAction()
                                )
                            }
                        } catch (exception: Exception) {
                            Timber.w(exception)
                            null
                        }
                    },
                    pricingInformation = p.pricingInformation?.let { pricingInformation ->
                        Journey.PricingInformation(
                            title = pricingInformation.title!!,
                            description = pricingInformation.description!!,
                            link = pricingInformation.link?.let {
                                Journey.PricingInformation.Link(
                                    url = it.url!!,
                                    label = it.label!!
                                )
                            }
                        )
                    },
                    fareSubscriptionCoverage = p.fareSubscriptionCoverage?.let { Journey.FareSubscriptionCoverage.valueOf(it) },
                    fareLabels = p.fareLabels
                )
            }
        }.getOrNull()
    )
}

// Keeps the ticket only when it has a non-blank name and a cost.
private fun JourneysResponse.Group.ResultJourney.Journey.FareInformation.attemptTakeTicket(): JourneysResponse.Group.ResultJourney.Journey.FareInformation.FareInformationTicket? {
    val ticket = ticket
        ?.takeIf { it.name != null && it.name.setNullIfBlank() != null && it.cost != null }
    // A missing ticket object also reaches this branch, so the debug message covers that case too.
    // Nothing is thrown; callers simply skip the null.
    if (ticket == null) Log.d(
        "JourneyRes",
        "Skipped parsing fare information, name was blank/null or cost wasn't there"
    )
    // The ticket comes back unchanged, and the caller still applies its own defaults for currency,
    // isTransitPass and actions.
    return ticket
}
