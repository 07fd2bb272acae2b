package com.calberio.webservice.route.data

import android.util.Log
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
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.calberio.webservice.core.data.toStopPoint
import com.calberio.webservice.core.data.msp.toOperatorModel
import com.`is`.android.sharedextensions.setNullIfBlank
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Minute precision with a literal T separator. Used only as the fallback for the container's
 * previous-arrival and next-start dates.
 */
const val JOURNEYS_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm"
/**
 * Second precision with a space separator. Used as the fallback for journey and step departure and
 * arrival dates.
 */
const val JOURNEY_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
/**
 * The trailing Z requires a numeric offset such as +0100; without one the text does not parse.
 */
const val ISO_8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"

/**
 * Parses with the device's default locale and time zone. A fresh formatter is built on every call
 * because SimpleDateFormat keeps mutable state and cannot be shared between threads. Unparseable
 * input throws ParseException rather than returning null, so a bad date fails the caller's
 * enclosing try or runCatching.
 */
internal fun formatDateTime(date: String, pattern: String = ISO_8601_PATTERN): Date? =
    SimpleDateFormat(pattern, Locale.getDefault()).parse(date)

/**
 * Each group and each top-level error is converted on its own. A malformed entry is logged and
 * left out, so one bad item never fails the whole response. Empty input lists give an empty
 * container.
 */
internal fun JourneysResponse.toGroupsContainer(brands: Map<String, AppNetwork.Operator>): JourneyGroupsContainer {
    return JourneyGroupsContainer(
        groups = groups.mapNotNull { groupedJourney ->
            try {
                // Missing container fields or bad container dates throw from here, so the entire
                // group is dropped, not just its journeys.
                groupedJourney.toGroup(brands)
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        },
        errors = errors.mapNotNull { errorResponse ->
            try {
                errorResponse.toError()
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        }
    )
}

/**
 * The group name becomes its id. A missing display flag counts as false.
 */
private fun JourneysResponse.Group.toGroup(brands: Map<String, AppNetwork.Operator>): JourneyGroup {
    return JourneyGroup(
        id = name,
        display = display ?: false,
        journeys = results.toJourneysContainer(brands),
        errors = errors.mapNotNull { error ->
            try {
                // An error missing its type, code or message is dropped from the group's error
                // list.
                error.toError()
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        }
    )
}

private fun JourneysResponse.Group.ResultJourney.toJourneysContainer(brands: Map<String, AppNetwork.Operator>): JourneysContainer {
    // The ISO-8601 field is preferred and the legacy field is only a fallback. If both are absent
    // the date stays null. If one is present but malformed, parsing throws and the group is
    // dropped.
    val nextStartDate1 = nextStartDateIso8601?.let { formatDateTime(it) } ?: nextStartDate?.let { formatDateTime(date = it, pattern = JOURNEYS_DATE_PATTERN) }
    val previousArrivalDate1 = previousArrivalDateIso8601?.let { formatDateTime(it) } ?: previousArrivalDate?.let { formatDateTime(date = it, pattern = JOURNEYS_DATE_PATTERN) }
    // journeysId, from and to are required. Any of them being null throws NullPointerException,
    // which the caller at toGroup catches.
    return JourneysContainer(
        id = journeysId!!,
        previousArrivalDate = previousArrivalDate1,
        nextStartDate = nextStartDate1,
        departure = from?.toStopPoint()!!,
        arrival = to?.toStopPoint()!!,
        journeyList = journeys.mapNotNull { journeyResponse ->
            try {
                // A journey with any missing required field is skipped here, while the rest of the
                // container is kept.
                journeyResponse.toJourney(brands)
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        }
    )
}

/**
 * All three fields are mandatory. Callers wrap this in try so a partial error is dropped.
 */
private fun JourneysResponse.Error.toError(): JourneyError = JourneyError(
    category = type!!,
    code = code!!,
    message = message!!
)

/**
 * Failures are contained at three levels. Missing top-level journey fields throw to the caller and
 * drop the journey. A broken step is dropped inside paths. A broken indication, line code,
 * disruption or taxi ride is dropped only from its own list. An unknown fareAvailability string
 * makes valueOf throw, which drops the journey.
 */
internal fun JourneysResponse.Group.ResultJourney.Journey.toJourney(brands: Map<String, AppNetwork.Operator>): Journey {
    // The ISO-8601 value wins over the legacy one. The legacy field is read only when the ISO
    // field is null, and then it must be present.
    val start1 = (realStartDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = realstartdatetime!!, pattern = JOURNEY_DATE_PATTERN)!!)
    val arrival1 = (arrivalDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = arrivaldatetime!!, pattern = JOURNEY_DATE_PATTERN)!!)
    return Journey(
        trip = id!!,
        origin = origin!!,
        departure = start1,
        arrival = arrival1,
        duration = totaltime!!,
        commutetime = totaltimewalker!!,
        walkDuration = totaldistancewalker!!,
        carco2 = carco2!!,
        co2 = co2!!,
        changesCount = changescount!!,
        criterion = criterion!!,
        steps = paths.mapNotNull { path1 ->
            try {
                // Same precedence as the journey dates, but a missing or bad date here drops only
                // this step.
                val start = path1.startDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = path1.startdatetime!!, pattern = JOURNEY_DATE_PATTERN)!!
                val arrival = path1.arrivalDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(date = path1.arrivaldatetime!!, pattern = JOURNEY_DATE_PATTERN)!!
                // Within a step, a cost of -1 becomes a null price. Only the first user journey
                // and the first ridesharing ad are kept. A line's background colour falls back to
                // the vehicle colour, then to "000000". A car rental without an id is treated as
                // absent. For free-floating vehicles, a missing operator in brands throws and
                // drops the step. For the other services, a missing operator just leaves operator
                // null.
                Journey.Path(
                    mode = Transport.from(path1.mode!!)!!,
                    start = path1.start?.toStopPoint()!!,
                    end = path1.end?.toStopPoint()!!,
                    departure = start,
                    arrival = arrival,
                    waitDurationTime = path1.waittime!!,
                    durationTime = path1.commutetime!!,
                    origin = path1.origin!!,
                    duration = path1.duration!!,
                    distance = path1.distance!!,
                    malus = Journey.Score(path1.score!!.value!!),
                    indications = path1.indications.mapNotNull { indication1 ->
                        try {
                            // An indication needs distance, duration and start coordinates.
                            // Instruction and icon default to empty strings.
                            Journey.Path.Indication(
                                distance = indication1.distance!!,
                                duration = indication1.duration!!,
                                latLng = LatLng(indication1.latStart!!, indication1.lonStart!!),
                                instruction = indication1.instruction ?: "",
                                icon = indication1.icon ?: ""
                            )
                        } catch (exception: Exception) {
                            Timber.w(exception)
                            null
                        }
                    },
                    shapes = path1.shapes ?: emptyList(),
                    vehicleJourney = path1.vehiclejourney?.let { vehicle ->
                        Journey.Path.VehicleJourney(
                            id = vehicle.id,
                            destinationDisplay = vehicle.destinationdisplay,
                            direction = vehicle.direction,
                            line = vehicle.line!!.let { lineResponse ->
                                Line(
                                    id = lineResponse.id!!,
                                    code = lineResponse.sName!!,
                                    name = lineResponse.lName,
                                    backColor = lineResponse.color ?: vehicle.color ?: "000000",
                                    frontColor = lineResponse.textColor ?: vehicle.textColor,
                                    imageName = lineResponse.imageName,
                                    imageTimestamp = lineResponse.imageTimestamp,
                                    hasTwitter = lineResponse.hasTwitter ?: false,
                                    mode = Modes.fromEnumNullable(lineResponse.mode!!)!!,
                                    network = lineResponse.subNetwork.let { subNetworkResponse ->
                                        SubNetwork(
                                            id = subNetworkResponse?.id,
                                            name = subNetworkResponse?.name!!
                                        )
                                    },
                                    codes = lineResponse.codes.mapNotNull { codeResponse ->
                                        try {
                                            // A line code missing its type or value is left out,
                                            // while the line itself is kept.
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
                                    operator = lineResponse.operatorId!!
                                )
                            }
                        )
                    },
                    freeFloating = path1.freeFloatingVehicleInformation?.let { freeFloatingInformation ->
                        Journey.Path.FreeFloatingVehicleInformation(
                            freeFloatingInformation.id!!,
                            freeFloatingInformation.name,
                            Modes.fromEnumNullable(freeFloatingInformation.mode)!!,
                            brands[freeFloatingInformation.operatorId]!!
                        )
                    },
                    freeFloatingCheckIn = path1.freeFloatingVehicleInformationCheckIn?.let { freeFloatingInformation ->
                        Journey.Path.FreeFloatingVehicleInformation(
                            freeFloatingInformation.id!!,
                            freeFloatingInformation.name,
                            Modes.fromEnumNullable(freeFloatingInformation.mode)!!,
                            brands[freeFloatingInformation.operatorId]!!
                        )
                    },
                    rideHailingInformation = path1.rideHailingInformation?.let { rideHailingInformationResponse ->
                        Journey.Path.RideHailingInformation(
                            id = rideHailingInformationResponse.id,
                            name = rideHailingInformationResponse.serviceName,
                            waitingTime = rideHailingInformationResponse.waitingTime,
                            operator = rideHailingInformationResponse.fleetInfo?.toOperatorModel() ?: brands[rideHailingInformationResponse.operatorId]
                        )
                    },
                    vtcInformation = path1.vtcInformation?.let { vtcInformationResponse ->
                        Journey.Path.VtcInformation(
                            name = vtcInformationResponse.serviceName,
                            waitingTime = vtcInformationResponse.waitingTime,
                            availableSeats = vtcInformationResponse.nbSeats,
                            bookingLink = vtcInformationResponse.bookingLink,
                            operator = brands[vtcInformationResponse.operatorId]
                        )
                    },
                    carRental = path1.carrental?.let { carRentalResponse ->
                        carRentalResponse.id?.let { carRentalId ->
                            Journey.Path.CarRental(
                                id = carRentalId,
                                category = carRentalResponse.category!!,
                                brand = carRentalResponse.brand!!,
                                model = carRentalResponse.model!!,
                                limitTime = carRentalResponse.limitStartTime,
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
                                    dateTime = chance.date,
                                    bikesAvailable = chance.bikes,
                                    standsAvailable = chance.stands,
                                    status = chance.origin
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
                    userJourneys = path1.userjourneys?.takeIf { it.isNotEmpty() }?.let { userJourneys ->
                        userJourneys.first().let { ride ->
                            Journey.Path.Ridesharing(
                                id = ride.id,
                                availableSeats = ride.vehicle.availableSeats,
                                placesAvailability = ride.vehicle.placesAvailability,
                                operator = brands[ridesharingOperator],
                                userName = ride.user.alias,
                                userPicture = ride.user.imageUrl,
                                departureDate = ride.departure,
                                operatorName = path1.origin,
                                ridesharingMode = ride.ridesharingmode,
                                from = ride.from.addressId,
                                to = ride.to.addressId,
                            )
                        }
                    },
                    ridesharingAds = path1.ridesharingads.firstOrNull()?.let { rideSharingAd ->
                        Journey.Path.RidesharingAd(
                            id = rideSharingAd.id,
                            name = rideSharingAd.user?.alias!!,
                            picture = rideSharingAd.user.imageUrl
                        )
                    },
                    rideSharingPark = runCatching {
                        // Any failure while building the ride-sharing park yields null for this
                        // field only, so the step survives. Capacity defaults to -1 and city to an
                        // empty string when absent.
                        path1.rideSharingPark?.let { right ->
                            Journey.Path.RideSharingParkWrapper(
                                access = right.access!!,
                                carPath = right.carPath!!.let { p ->
                                    Journey.Path.RideSharingParkWrapper.CarPath(
                                        mode = Modes.fromEnumNullable(p.mode)!!,
                                        shapes = p.shape!!,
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
                                        actions = rs.actions.toPlaceTypeAction()
                                    )
                                }
                            )
                        }
                    }.onFailure {
                        // Logged at debug level only. The step continues with no ride-sharing
                        // park.
                        Log.d("JourneysRes", "Could not convert into a ride sharing park, missing info")
                    }.getOrNull(),
                    price = if (path1.cost == -1) null else path1.cost,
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
                // Catches anything thrown while building this step, including date parsing, and
                // removes the step from the journey.
                Timber.w(exception)
                null
            }
        },
        score = Journey.Score(score!!.value!!),
        price = totalcost!!,
        fareAvailability = fareAvailability?.let { Journey.FareAvailability.valueOf(it) },
        informations = fareinformations.mapNotNull { fareInformation ->
            try {
                // A ticket without a non-blank name and a cost yields null, and mapNotNull skips
                // that fare. Because attemptTakeTicket already checked the name, the !! after
                // setNullIfBlank cannot fail. Currency defaults to EUR.
                fareInformation.attemptTakeTicket()?.let { ticket ->
                    Journey.FareInformation(
                        name = ticket.name.setNullIfBlank()!!,
                        price = ticket.cost!!,
                        currency = ticket.currency ?: "EUR",
                        local = ticket.isTransitPass ?: false,
                        actions = ticket.actions.toPlaceTypeAction()
                    )
                }
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        },
        pricing = runCatching {
            // Any failure in pricing, including an unknown enum name passed to valueOf or a
            // missing link url, leaves pricing null without logging. The journey itself is kept.
            pricing?.let { p ->
                Journey.Pricing(
                    totalcost = p.totalcost!!,
                    currency = p.currency ?: "EUR",
                    fareAvailability = p.fareAvailability?.let { Journey.FareAvailability.valueOf(it) },
                    fareinformations = p.fareinformations.mapNotNull { fareInformation ->
                        try {
                            // The name was already checked non-null and non-blank by
                            // attemptTakeTicket, so this !! cannot fail.
                            fareInformation.attemptTakeTicket()?.let { ticket ->
                                Journey.FareInformation(
                                    name = ticket.name!!,
                                    price = ticket.cost!!,
                                    currency = ticket.currency ?: "EUR",
                                    local = ticket.isTransitPass ?: false,
                                    actions = ticket.actions.toPlaceTypeAction()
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
                                // A link missing its url or label throws, which makes the whole
                                // pricing null through the surrounding runCatching.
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
    // This local shadows the ticket property. The explicit null check on name lets the compiler
    // smart-cast it for setNullIfBlank, and the cost check guarantees the caller's cost!! holds.
    val ticket = ticket
        ?.takeIf { it.name != null && it.name.setNullIfBlank() != null && it.cost != null }
    // The log fires both when the ticket is absent and when it fails the checks. The message does
    // not tell the two cases apart.
    if (ticket == null) Log.d(
        "JourneyRes",
        "Skipped parsing fare information, name was blank/null or cost wasn't there"
    )
    return ticket
}
