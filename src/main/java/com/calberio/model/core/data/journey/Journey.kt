/*
 * Models one trip planner result as immutable data with no logic. A Journey carries its totals,
 * its pricing and a list of Path legs, and each Path carries the blocks that describe the vehicle
 * or service used on that leg. The nested types are reached only through Journey or Path. Journey
 * and Pricing both hold a totalCost, a fareAvailability and a list of FareInformation, and no code
 * in this file keeps the two copies equal.
 */
package com.calberio.model.core.data.journey

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import java.util.Date

/**
 * One journey proposed by the trip planner, made of its legs ([paths]). Durations are in seconds,
 * distances in metres and costs in cents.
 */
data class Journey(
    val id: String,
    val origin: String,
    val startDatetime: Date,
    val arrivalDatetime: Date,
    val totalTime: Int,
    val totalTimeWalker: Int,
    val totalDistanceWalker: Int,
    val co2: Int,
    val carco2: Int,
    val changesCount: Int,
    val criterion: String,
    val score: Score,
    val paths: List<Path>,
    val totalCost: Int,
    val fareAvailability: FareAvailability?,
    val fareInformations: List<FareInformation>,
    val pricing: Pricing?,
) {
    /**
     * Wraps a single Int, and the same type scores both a whole journey and each of its legs.
     */
    data class Score(val value: Int)

    /**
     * It is nullable wherever it is used, so a null availability is a separate case from NO.
     */
    enum class FareAvailability {
        YES,
        PARTIAL,
        NO,
    }

    /**
     * It has the same three constants as FareAvailability but is a separate type, so a value of
     * one cannot be assigned to the other.
     */
    enum class FareSubscriptionCoverage {
        YES,
        PARTIAL,
        NO,
    }

    /**
     * One fare to pay, carrying its own currency. typeAction lists the actions offered for that
     * fare and may be empty.
     */
    data class FareInformation(
        val name: String,
        val cost: Int,
        val currency: String,
        val isTransitPass: Boolean,
        val typeAction: List<Action>,
    )

    /**
     * Groups the pricing data. fareLabels is nullable, so receiving no labels is a different case
     * from an empty list.
     */
    data class Pricing(
        val totalCost: Int,
        val currency: String,
        val fareAvailability: FareAvailability?,
        val fareInformations: List<FareInformation>,
        val pricingInformation: PricingInformation?,
        val fareSubscriptionCoverage: FareSubscriptionCoverage?,
        val fareLabels: List<String>?,
    )

    /**
     * Text about the pricing, with a link that may be absent.
     */
    data class PricingInformation(
        val title: String,
        val description: String,
        val link: Link?,
    ) {
        /**
         * A url paired with the label to show for it.
         */
        data class Link(
            val url: String,
            val label: String,
        )
    }

    /**
     * One leg of a journey. [cost] is null when unknown; the optional blocks are set only for the
     * legs they describe.
     */
    data class Path(
        val transport: Transport,
        val originPlace: Place.StopPoint,
        val destinationPlace: Place.StopPoint,
        val start: Date,
        val end: Date,
        val wait: Int,
        val commuteTime: Int,
        val duration: Int,
        val distance: Double,
        val score: Score,
        val indications: List<Indication>,
        val polyline: List<String>,
        val vehicleJourney: VehicleJourney?,
        val freeFloatingVehicleInformation: FreeFloatingVehicleInformation?,
        val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicleInformation?,
        val rideHailingInformation: RideHailingInformation?,
        val vtcInformation: VtcInformation?,
        val carrental: CarRental?,
        val carRentalStation: CarRentalStation?,
        val bikeSharingStation: BikeSharingStation?,
        val kickScooterStation: KickScooterStation?,
        val ridesharing: Ridesharing?,
        val ridesharingAd: RidesharingAd?,
        val rideSharingParkWrapper: RideSharingParkWrapper?,
        val parking: Parking?,
        val origin: String,
        val cost: Int?,
        val disruptions: List<Disruption>?,
        val taxiRides: Taxi?,
    ) {
        /** A turn-by-turn instruction, starting at [from]. */
        data class Indication(
            val distance: Int,
            val duration: Int,
            val from: LatLng,
            val instruction: String,
            val icon: String,
        )

        /**
         * The public transport run a leg rides on. Only line is required; the id and both
         * directions may be null.
         */
        data class VehicleJourney(
            val id: String?,
            val line: Line,
            val direction: String?,
            val firstDirection: String?,
        )

        /**
         * Path holds this type twice, as freeFloatingVehicleInformation and as
         * freeFloatingVehicleInformationCheckIn. Unlike most leg blocks, its operator is not
         * nullable.
         */
        data class FreeFloatingVehicleInformation(
            val id: String,
            val name: String,
            val mode: Modes,
            val operator: AppNetwork.Operator,
        )

        /**
         * Every field may be null, so a leg can carry this block without any usable value in it.
         */
        data class RideHailingInformation(
            val id: String?,
            val serviceName: String?,
            val waitingTime: Int?,
            val operator: AppNetwork.Operator?,
        )

        /**
         * Here the service name, waiting time and seat count are required; only the booking link
         * and the operator may be missing.
         */
        data class VtcInformation(
            val serviceName: String,
            val waitingTime: Int,
            val nbSeats: Int,
            val bookingLink: String?,
            val operator: AppNetwork.Operator?,
        )

        /**
         * limitStartTime is kept as a String, not as a Date like the start and end of a path.
         */
        data class CarRental(
            val id: String,
            val category: String,
            val brand: String,
            val model: String,
            val limitStartTime: String?,
            val operator: AppNetwork.Operator?,
        )

        /**
         * Holds only an id and an operator, and both may be null.
         */
        data class CarRentalStation(
            val id: String?,
            val operator: AppNetwork.Operator?,
        )

        /**
         * chance holds the availability forecast and is null when none was given.
         */
        data class BikeSharingStation(
            val id: String?,
            val name: String?,
            val operator: AppNetwork.Operator?,
            val chance: BikeSharingStationChance?,
        )

        /** The forecast of bikes and stands available at a station. */
        data class BikeSharingStationChance(
            val date: String?,
            val bikes: Int?,
            val stands: Int?,
            val origin: String?,
        )

        /**
         * The kick scooter station used on a leg, a different type from Place.KickScooterStation.
         */
        data class KickScooterStation(
            val id: String?,
            val name: String?,
            val operator: AppNetwork.Operator?,
        )

        /**
         * The parking used on a leg, given by id and operator.
         */
        data class Parking(
            val id: String?,
            val operator: AppNetwork.Operator?,
        )

        /** A ride sharing trip offered by a driver; [ridesharingmode] is a [com.calberio.model.core.data.ridesharing.RidesharingMode] id. */
        data class Ridesharing(
            val id: String?,
            val availableSeats: Int?,
            val placesAvailability: Int?,
            val rideSharingDepartureId: String?,
            val operator: AppNetwork.Operator?,
            val driverName: String?,
            val iconUri: String?,
            val ridesharingmode: Int?,
            val departureDate: String?,
            val fromId: String?,
            val toId: String?,
        )

        /**
         * Unlike Ridesharing, the driver name is required here.
         */
        data class RidesharingAd(
            val id: String?,
            val driverName: String,
            val iconUri: String?,
        )

        /** A ride sharing park reached by car before the shared ride. */
        data class RideSharingParkWrapper(
            val access: String,
            val carPath: CarPath,
            val rideSharingPark: RideSharingPark,
        ) {
            // The car drive to the park, with its shape kept as a single String.
            data class CarPath(
                val mode: Modes,
                val shape: String,
                val origin: String,
            )

            // The position is held as separate lat and lon values rather than as a LatLng.
            data class RideSharingPark(
                val id: String,
                val operatorId: String?,
                val name: String,
                val lat: Double,
                val lon: Double,
                val city: String,
                val capacity: Int,
                val typeAction: List<Action>,
            )
        }

        /**
         * Title and message are required. Category and criticity are free strings that may be
         * null.
         */
        data class Disruption(
            val id: String?,
            val title: String,
            val category: String?,
            val criticity: String?,
            val message: String,
        )

        /** Taxi rides found for the leg, with their waiting time range. */
        data class Taxi(
            val minTime: Int?,
            val maxTime: Int?,
            val rides: List<Ride>,
        ) {
            /**
             * Both durations may be null, but driver is required.
             */
            data class Ride(
                val carDuration: Int?,
                val waitDuration: Int?,
                val driver: Driver,
            )

            /**
             * Every driver detail is optional.
             */
            data class Driver(
                val association: String?,
                val city: String?,
                val name: String?,
                val phoneNumber: String?,
            )
        }
    }
}
