/*
 * Turns journey search results (containers of journeys, groups and errors) into the JourneyItem
 * tree used for display. A container goes through mapJourneys, which drops lone scooter journeys
 * and builds each Route with toJourney; that combines computeCost, hasFixedPrice and createPaths.
 * createPaths cleans up the list of legs, fills in missing station distances and hides some modes,
 * then convertPaths turns each leg into an operator, taxi, ridesharing, line or default step. Each
 * conversion that throws is logged with Timber and skipped. operatorModes and operatorPois are
 * shared by hasFixedPrice and convertPaths.
 */
package com.calberio.route.data.journey.model

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.util.extensions.maybeAs
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyError
import com.calberio.model.core.data.journey.JourneyGroup
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.ridesharing.RidesharingMode
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Poi
import com.calberio.model.core.data.transport.Transport
import com.calberio.model.core.data.type.ColorResource
import com.calberio.route.R
import com.calberio.core.data.transport.getFreeFloatingTypeNameRes
import java.util.Date

/**
 * Modes whose legs count as run by an operator: one such leg makes a journey not fixed-price, and
 * in convertPaths it triggers the lookup of that leg's operator.
 */
val operatorModes = listOf(
    Modes.FREEFLOATINGVEHICLECHECKIN,
    Modes.FREEFLOATINGVEHICLECHECKOUT,
    Modes.FREEFLOATINGVEHICLEINFORMATION,
    Modes.VTC,
    Modes.PARK,
    Modes.PRIVATETAXI,
    Modes.KICKSCOOTER,
    Modes.CARRENTAL,
    Modes.CARRENTALCHECKIN,
    Modes.RIDESHARING,
    Modes.RIDESHARINGCHECKIN,
    Modes.RIDESHARINGCHECKOUT,
    Modes.BIKESHARINGSTATION
)
/**
 * The POI counterpart of operatorModes, checked the same way for Transport.Poi legs.
 */
val operatorPois = listOf(Poi.KICKSCOOTERSTATION)

internal fun JourneyGroup.toSection() = JourneyItem.Section(group)

/**
 * Copies the container's dates and stop points as they are; only the journeys are converted,
 * through mapJourneys.
 */
internal fun JourneysContainer.toResultItemResult(): JourneyItem.Result {
    return JourneyItem.Result(
        id = id,
        previousArrivalDate = previousArrivalDate,
        nextStartDate = nextStartDate,
        to = to,
        from = from,
        routes = mapJourneys(this)
    )
}

/**
 * Routes can come out fewer than the input journeys, or none at all. For example, three journeys
 * where one is a single SCOOTER leg and one throws while converting give one route.
 */
private fun mapJourneys(journeysContainer: JourneysContainer): List<JourneyItem.Result.Route> {
    return journeysContainer.journeys
        .toMutableList().apply {
            removeAll {
                if (it.paths.count() == 1) {
                    val transport = it.paths.first().transport
                    // A journey is dropped only when it has exactly one leg and that leg resolves
                    // to Modes.SCOOTER. Scooter legs inside longer journeys are kept.
                    return@removeAll transport.maybeAs<Transport.Mode>()?.mode == Modes.SCOOTER
                }
                return@removeAll false
            }
        }
        .mapNotNull {
            // Catching here means one bad journey drops only its own route, not the whole result.
            try {
                it.toJourney()
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
}

/**
 * Cost, steps and fixedPrice are each computed separately from the same journey. The walk time
 * field is renamed to totalTimeWalk.
 */
fun Journey.toJourney() = JourneyItem.Result.Route(
    id = id,
    startDatetime = startDatetime,
    arrivalDatetime = arrivalDatetime,
    totalTime = totalTime,
    totalTimeWalk = totalTimeWalker,
    cost = computeCost(this),
    steps = createPaths(this),
    fixedPrice = hasFixedPrice(this),
    pricing = pricing,
)

internal fun JourneyError.toError() = JourneyItem.Result.JourneyError(
    type = type, code = code, message = message
)

/**
 * The branches are tested in order and the first match wins. A ridesharing ad or a dynamic
 * ridesharing leg hides the price, even if other legs carry a cost. Any leg with its own cost
 * gives the journey's totalCost. With no fareAvailability the cost is null. Otherwise the fare
 * costs are added up: fares of 150 and 200 give 350.
 */
private fun computeCost(journey: Journey): Int? {
    return when {
        journey.paths.any { it.ridesharingAd != null } -> null
        journey.paths.any {
            it.ridesharing != null
                && it.ridesharing.ridesharingmode == RidesharingMode.DYNAMIC.modeId
        } -> null
        journey.paths.any { it.cost != null } -> journey.totalCost
        journey.fareAvailability == null -> null
        else -> journey.fareInformations.sumOf { it.cost }
    }
}

/**
 * A journey is fixed-price only when none of its legs is an operator mode or POI and its pricing
 * is not PARTIAL.
 */
private fun hasFixedPrice(journey: Journey): Boolean {
    val hasOperator = journey.paths.any {
        when (it.transport) {
            is Transport.Mode -> operatorModes.contains(it.transport.mode)
            is Transport.Poi -> operatorPois.contains(it.transport.poi)
            is Transport.Step -> false
        }
    }

    // A null pricing counts as "not PARTIAL", so an operator-free journey with no pricing is
    // fixed-price.
    return hasOperator.not() && journey.pricing?.fareAvailability != Journey.FareAvailability.PARTIAL
}

/**
 * define the steps of a journey and convert them to [JourneyItem.Result.Route.Step]
 *
 */
private fun createPaths(journeyInfo: Journey): List<JourneyItem.Result.Route.Step> {
    // Work on a copy so the removals below leave journeyInfo.paths untouched. The lookups into the
    // original list still find the first matching leg.
    val paths = journeyInfo.paths.toMutableList()
    // if there are two bike stations, remove the first one
    if (paths.count { it.transport.innerEquals(Modes.BIKESHARINGSTATION) } > 1) {
        // Only the first bike-sharing station leg is removed, even when there are three.
        // paths::remove removes the first element equal to the one found.
        journeyInfo.paths.first { it.transport.innerEquals(Modes.BIKESHARINGSTATION) }
            .also(paths::remove)
    }
    // A lone walk leg is returned as a Default step at once. Otherwise the filter below would drop
    // WALK and leave the route with no steps. A lone leg of any other mode goes on through the
    // normal pipeline.
    if (paths.count() == 1) {
        // Only one step and it's a walk: show it as a default step
        if (paths.count { it.transport.innerEquals(Modes.WALK) } == 1) {
            // This list holds at most one step. It is empty if building the step throws.
            return paths.mapNotNull { pathInfo ->
                try {
                    JourneyItem.Result.Route.Step.Default(
                        mode = pathInfo.transport,
                        distance = pathInfo.distance,
                        JourneyItem.Result.Route.Criterion.fromString(journeyInfo.criterion)
                    )
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        }
    }
    // Station and check-in legs often have distance 0, so they borrow the distance of the vehicle
    // leg next to them.
    return paths
        // for station steps without distance, take the distance of the previous or next leg
        .mapIndexed { i, pathInfo ->
            val takeIfDistanceRequired = { path: Journey.Path ->
                path.takeIf {
                    // A neighbour can lend its distance only if it is a BIKE, PBIKE, CAR or
                    // KICKSCOOTER leg with a non-zero distance.
                    val isBikeOrCar = it.transport.innerEquals(Modes.BIKE)
                        || it.transport.innerEquals(Modes.PBIKE)
                        || it.transport.innerEquals(Modes.CAR)
                    val isScooter = it.transport.innerEquals(Modes.KICKSCOOTER)
                    val isDistanceNeeded = isBikeOrCar || isScooter
                    isDistanceNeeded && it.distance != 0.0
                }
            }
            // The previous leg is tried before the next one. In [WALK, BIKESHARINGSTATION(0),
            // BIKE(800)], the walk does not qualify, so the station takes 800 from the bike.
            fun takeDistanceFrom(index: Int): Double? {
                // check previous leg
                paths.getOrNull(index - 1)?.let(takeIfDistanceRequired)?.let {
                    return it.distance
                }
                // check next leg
                paths.getOrNull(index + 1)?.let(takeIfDistanceRequired)?.let {
                    return it.distance
                }
                return null
            }

            // The leg's own distance wins when it is non-zero. If no neighbour qualifies either,
            // the distance is 0.0.
            val distance = pathInfo.takeIf { it.distance != 0.0 }?.distance
                ?: takeDistanceFrom(i)
                ?: 0.0
            // Only the listed station and check-in modes and KICKSCOOTERSTATION get the new
            // distance. Every other leg is passed on unchanged.
            when (pathInfo.transport) {
                is Transport.Mode -> when (pathInfo.transport.mode) {
                    Modes.BIKESHARINGSTATION,
                    Modes.RIDESHARINGSTATION,
                    Modes.CARSHARINGSTATION,
                    Modes.CARRENTALCHECKIN,
                    Modes.FREEFLOATINGVEHICLECHECKIN -> pathInfo.copy(distance = distance)
                    else -> pathInfo
                }
                is Transport.Poi -> when (pathInfo.transport.poi) {
                    Poi.KICKSCOOTERSTATION -> pathInfo.copy(distance = distance)
                }
                else -> pathInfo
            }
        }
        .toMutableList()
        // if a car rental step exists, remove the car leg
        .also { paths ->
            if (paths.count { it.transport.innerEquals(Modes.CARRENTALCHECKIN) } >= 1) {
                // When a car rental check-in exists, the first CAR leg of the original journey is
                // removed. CAR legs are not copied above, so the original object still equals the
                // one in the mapped list. After this, legs in the listed modes (walk, waiting,
                // bike, kick scooter, check-ins/outs and so on) are filtered out and never become
                // steps.
                journeyInfo.paths.first { it.transport.innerEquals(Modes.CAR) }
                    .also(paths::remove)
            }
        }
        // exclude paths that are not shown as steps
        .filterNot { it.transport is Transport.Mode && it.transport.mode in listOf(
            Modes.WALK,
            Modes.WAITING,
            Modes.VIASTEP,
            Modes.SCOOTER,
            Modes.BIKE,
            Modes.KICKSCOOTER,
            Modes.CARCHECKIN,
            Modes.CARSTREETPARK,
            Modes.RIDESHARINGCHECKIN,
            Modes.RIDESHARINGCHECKOUT,
            Modes.FREEFLOATINGVEHICLECHECKOUT,
        )}
        .let { steps ->
            steps.mapIndexedNotNull { i, pathInfo ->
                try {
                    // steps.getOrNull(i) is the same element as pathInfo, so convertPaths gets the
                    // current leg in both arguments. Null results and legs that throw are both
                    // left out of the route.
                    convertPaths(journeyInfo, steps.getOrNull(i), pathInfo)
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        }
}

/**
 * convert leg from [Journey.Path] to [JourneyItem.Result.Route.Step]
 *
 */
private fun convertPaths(
    journeyInfo: Journey,
    oldPath: Journey.Path?,
    path: Journey.Path,
): JourneyItem.Result.Route.Step? {
    // Operator legs are handled first. If no operator can be found for the leg, control falls
    // through to the type-based steps below.
    val mode = oldPath?.transport

    if (oldPath != null && mode != null) {
        val isOperator = when (mode) {
            is Transport.Mode -> operatorModes.contains(mode.mode)
            is Transport.Poi -> operatorPois.contains(mode.poi)
            is Transport.Step -> false
        }
        // The operator is read from the detail object that matches the leg's mode. If that object
        // is missing, the operator is null and the leg is not shown as an operator step.
        val operator = if (isOperator) {
            when (mode) {
                is Transport.Mode -> when (mode.mode) {
                    Modes.PRIVATETAXI -> oldPath.rideHailingInformation?.operator
                    Modes.VTC -> oldPath.vtcInformation?.operator
                    Modes.FREEFLOATINGVEHICLECHECKIN -> oldPath.freeFloatingVehicleInformation?.operator
                    Modes.FREEFLOATINGVEHICLEINFORMATION -> oldPath.freeFloatingVehicleInformation?.operator
                    Modes.CARRENTALCHECKIN -> oldPath.carRentalStation?.operator
                    Modes.BIKESHARINGSTATION -> oldPath.bikeSharingStation?.operator
                    Modes.RIDESHARING -> oldPath.ridesharing?.operator
                    Modes.PARK -> oldPath.parking?.operator
                    else -> null
                }
                is Transport.Poi -> when (mode.poi) {
                    Poi.KICKSCOOTERSTATION -> oldPath.kickScooterStation?.operator
                    else -> null
                }
                is Transport.Step -> null
            }
        } else {
            null
        }
        // Every operator step shows the journey's totalCost, not a cost for the leg.
        if (operator != null) {
           return when (oldPath.transport) {
                is Transport.Mode -> when (oldPath.transport.mode) {
                    // The !! holds here: for PRIVATETAXI, a non-null operator can only have come
                    // from rideHailingInformation.
                    Modes.PRIVATETAXI -> operator.toResultOperator(
                        mode = Modes.PRIVATETAXI,
                        cost = journeyInfo.totalCost,
                        distance = oldPath.distance,
                        waitingTime = oldPath.rideHailingInformation!!.waitingTime
                    )
                    // vtcInformation is non-null here for the same reason: the operator was read
                    // from it.
                    Modes.VTC -> operator.toVtcOperator(
                        cost = journeyInfo.totalCost,
                        serviceName = oldPath.vtcInformation!!.serviceName,
                        nbSeats = oldPath.vtcInformation!!.nbSeats,
                        waitingTime = oldPath.vtcInformation!!.waitingTime,
                        distance = oldPath.distance,
                    )
                    // For free-floating legs, the vehicle's own mode sets the step mode and type
                    // name, not the leg mode.
                    Modes.FREEFLOATINGVEHICLEINFORMATION,
                    Modes.FREEFLOATINGVEHICLECHECKIN,
                        -> oldPath.freeFloatingVehicleInformation!!.let {
                        operator.toResultOperator(
                            mode = it.mode,
                            cost = journeyInfo.totalCost,
                            distance = path.distance,
                            typeName = it.mode.getFreeFloatingTypeNameRes()
                        )
                    }
                    // These three modes share the generic operator step and keep the leg's own
                    // mode.
                    Modes.CARRENTALCHECKIN,
                    Modes.BIKESHARINGSTATION,
                    Modes.PARK,
                    -> operator.toResultOperator(
                        mode = oldPath.transport.mode,
                        cost = journeyInfo.totalCost,
                        distance = oldPath.distance
                    )
                    // Uses the helper that accepts a missing operator, but here the operator is
                    // always non-null.
                    Modes.RIDESHARING,
                        -> operator.toRidesharingOperator(
                        cost = journeyInfo.totalCost,
                        distance = oldPath.distance
                    )
                    else -> null
                }
                is Transport.Poi -> when (oldPath.transport.poi) {
                    Poi.KICKSCOOTERSTATION -> operator.toResultOperator(
                        mode = Modes.KICKSCOOTER, cost = journeyInfo.totalCost, distance = oldPath.distance
                    )
                }
                is Transport.Step -> null
            }
        }
    }

    // When there is no operator step, the checks run in this order: taxi rides, ridesharing ad,
    // dynamic ridesharing, public transport line, and finally Default.
    val line = path.vehicleJourney?.line
    val taxiRides = path.taxiRides
    val ridesharingAd = path.ridesharingAd
    return when {
        // A taxi step needs a PRIVATETAXI leg with taxiRides. A ride that fails to convert is
        // logged and left out, so the list of rides may be shorter than the source.
        path.transport.innerEquals(Modes.PRIVATETAXI) && taxiRides != null -> JourneyItem.Result.Route.Step.Taxi(
            maxTime = taxiRides.maxTime,
            minTime = taxiRides.minTime,
            rides = taxiRides.rides.mapNotNull { rideInfo ->
                try {
                    JourneyItem.Result.Route.Step.Taxi.Ride(
                        carDuration = rideInfo.carDuration,
                        waitDuration = rideInfo.waitDuration,
                        driver = JourneyItem.Result.Route.Step.Taxi.Driver(
                            association = rideInfo.driver.association,
                            city = rideInfo.driver.city,
                            name = rideInfo.driver.name,
                            phoneNumber = rideInfo.driver.phoneNumber
                        )
                    )
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        )
        // A missing ad id throws, and the caller then drops this step.
        ridesharingAd != null -> JourneyItem.Result.Route.Step.RidesharingAd(
            id = ridesharingAd.id!!,
            driverName = ridesharingAd.driverName,
            iconUri = ridesharingAd.iconUri
        )
        // Dynamic ridesharing needs both id and iconUri. A missing one throws and the step is
        // dropped.
        path.transport.innerEquals(Modes.RIDESHARING) && path.ridesharing?.ridesharingmode == RidesharingMode.DYNAMIC.modeId -> path.ridesharing?.let {
            JourneyItem.Result.Route.Step.DynamicAd(
                id = it.id!!,
                driverName = it.driverName,
                iconUri = it.iconUri!!,
                departureDate = it.departureDate,
                fromId = it.fromId,
                toId = it.toId
            )
        }
        // Needs a public transport mode and a line. When the line has no text colour, "FFFFFF" is
        // used.
        path.transport.maybeAs<Transport.Mode>()?.mode in Modes.PUBLIC_TRANSPORT_MODES && line != null -> JourneyItem.Result.Route.Step.Line(
            id = line.id,
            code = line.sName,
            textColor = line.textColor ?: "FFFFFF",
            color = line.color,
            imageTimestamp = line.imageTimestamp,
            imageName = line.imageName,
            mode = line.mode,
            disruptions = path.disruptions
        )
        else -> JourneyItem.Result.Route.Step.Default(
            mode = path.transport,
            distance = path.distance,
            criterion = JourneyItem.Result.Route.Criterion.fromString(journeyInfo.criterion),
        )
    }
}

/**
 * Colour fallback order: the operator's primaryColor, then the colour resource of the mode, then
 * R.color.networkPrimaryColor.
 */
private fun AppNetwork.Operator.toResultOperator(
    mode: Modes,
    cost: Int?,
    distance: Double,
    waitingTime: Int? = null,
    typeName: Int? = null
) = JourneyItem.Result.Route.Step.Operator.Base(
    cost = cost,
    networkName = name,
    primaryColor = if (primaryColor == null) {
        ColorResource(mode.getColorRes() ?: R.color.networkPrimaryColor)
    } else ColorResource(primaryColor!!),
    logoUrl = logoUrl,
    mode = mode,
    distance = distance,
    waitingTime = waitingTime,
    typeName = typeName
)

/**
 * The receiver may be null. A missing operator gives an empty network name and logo, and the
 * colour falls back as in toResultOperator.
 */
private fun AppNetwork.Operator?.toRidesharingOperator(
    cost: Int?,
    distance: Double,
) = JourneyItem.Result.Route.Step.Operator.Base(
    cost = cost,
    networkName = this?.name ?: "",
    primaryColor = if (this?.primaryColor == null) {
        ColorResource(Modes.RIDESHARING.getColorRes() ?: R.color.networkPrimaryColor)
    } else ColorResource(this.primaryColor!!),
    logoUrl = this?.logoUrl ?: "",
    mode = Modes.RIDESHARING,
    distance = distance,
    waitingTime = null,
    typeName = null,
)

/**
 * Same colour fallback as toResultOperator, with the mode fixed to VTC. It adds the service name
 * and seat count.
 */
private fun AppNetwork.Operator.toVtcOperator(
    cost: Int?,
    distance: Double,
    serviceName: String,
    nbSeats: Int,
    waitingTime: Int,
) = JourneyItem.Result.Route.Step.Operator.Vtc(
    cost = cost,
    networkName = name,
    primaryColor = if (primaryColor == null) {
        ColorResource(Modes.VTC.getColorRes() ?: R.color.networkPrimaryColor)
    } else ColorResource(primaryColor!!),
    logoUrl = logoUrl,
    mode = Modes.VTC,
    distance = distance,
    waitingTime = waitingTime,
    serviceName = serviceName,
    nbSeats = nbSeats
)

/**
 * A row of the journey results: a group section, a route or an error.
 */
sealed class JourneyItem {

    // Header row that carries the group's name.
    data class Section(val group: String) : JourneyItem()

    /**
     * The journeys found for one group, between two stop points, with the dates where the previous
     * and next pages of results start.
     */
    data class Result(
        val id: String,
        val previousArrivalDate: Date?,
        val nextStartDate: Date?,
        val to: Place.StopPoint,
        val from: Place.StopPoint,
        val routes: List<Route>,
    ) {

        /**
         * Declared inside Result but a direct JourneyItem, so errors sit in the same list as
         * sections and routes.
         */
        data class JourneyError(val type: String, val code: String, val message: String) : JourneyItem()

        /**
         * cost is null when the price is hidden or unknown. fixedPrice comes from hasFixedPrice.
         */
        data class Route(
            val id: String,
            val startDatetime: Date,
            val arrivalDatetime: Date,
            val totalTime: Int,
            val totalTimeWalk: Int,
            val cost: Int?,
            val steps: List<Step>,
            val fixedPrice: Boolean,
            val pricing: Journey.Pricing?,
        ) : JourneyItem() {

            /**
             * The route's search criterion. Any value that does not match maps to UNKNOWN.
             */
            enum class Criterion {
                FASTEST,
                LESS_WALKING,
                LESS_CHANGES,
                BIKE_RECOMMENDED,
                BIKE_SAFER,
                BIKE_FASTER,
                UNKNOWN;

                /**
                 * Matching is exact and case-sensitive: "FASTEST" gives FASTEST, but "fastest"
                 * gives UNKNOWN.
                 */
                companion object {
                    /** An unknown or missing criterion gives UNKNOWN. */
                    fun fromString(value: String?): Criterion = values().firstOrNull { it.name == value } ?: UNKNOWN
                }
            }

            /**
             * The kinds of step a route can show, each made by convertPaths or the walk-only
             * shortcut in createPaths.
             */
            sealed class Step {

                /**
                 * Fallback step: the leg's transport, its distance and the journey's criterion.
                 */
                data class Default(
                    val mode: Transport,
                    val distance: Double,
                    val criterion: Criterion,
                ) : Step()

                /**
                 * Public transport step built from the leg's line. code holds the line's sName.
                 */
                data class Line(
                    val id: String,
                    val code: String,
                    val textColor: String,
                    val color: String,
                    val imageTimestamp: String?,
                    val imageName: String?,
                    val mode: Modes,
                    val disruptions: List<Journey.Path.Disruption>?,
                ) : Step()

                /**
                 * Taxi step with the time bounds and the rides that converted without error.
                 */
                data class Taxi(
                    val maxTime: Int?,
                    val minTime: Int?,
                    val rides: List<Ride>,
                ) : Step() {
                    data class Ride(val carDuration: Int?, val waitDuration: Int?, val driver: Driver)

                    data class Driver(val association: String?, val city: String?, val name: String?, val phoneNumber: String?)
                }

                /**
                 * id is always set because convertPaths requires it; the icon is optional.
                 */
                data class RidesharingAd(
                    val id: String,
                    val driverName: String,
                    val iconUri: String?,
                ) : Step()

                /**
                 * Unlike RidesharingAd, the icon is required here while the driver name is
                 * optional.
                 */
                data class DynamicAd(
                    val id: String,
                    val driverName: String?,
                    val iconUri: String,
                    val departureDate: String?,
                    val fromId: String?,
                    val toId: String?,
                ) : Step()

                /**
                 * A leg run by a mobility operator: its price, colours, logo and waiting time.
                 */
                sealed class Operator : Step() {
                    /**
                     * The journey's totalCost, not the leg's own cost.
                     */
                    abstract val cost: Int?
                    abstract val networkName: String
                    /**
                     * Always set: the builders fall back to the mode's colour or the default
                     * network colour.
                     */
                    abstract val primaryColor: ColorResource
                    abstract val logoUrl: String?
                    abstract val mode: Modes
                    /**
                     * Usually the leg's distance. For free-floating legs it is taken from the path
                     * argument of convertPaths.
                     */
                    abstract val distance: Double
                    /**
                     * Set only for private taxi and VTC steps; null elsewhere.
                     */
                    abstract val waitingTime: Int?

                    data class Base(
                        override val cost: Int?,
                        override val networkName: String,
                        override val primaryColor: ColorResource,
                        override val logoUrl: String?,
                        override val mode: Modes,
                        override val distance: Double,
                        override val waitingTime: Int?,
                        val typeName: Int?,
                    ) : Operator()

                    /**
                     * VTC step: the operator fields plus the service name and seat count from
                     * vtcInformation.
                     */
                    data class Vtc(
                        override val cost: Int?,
                        override val networkName: String,
                        override val primaryColor: ColorResource,
                        override val logoUrl: String?,
                        override val mode: Modes,
                        override val distance: Double,
                        override val waitingTime: Int?,
                        val serviceName: String,
                        val nbSeats: Int,
                    ) : Operator()
                }
            }
        }
    }
}
