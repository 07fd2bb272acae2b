/*
 * Converts journey search responses from the web service into core model objects. A result group
 * becomes a JourneysContainer, each journey becomes a Journey with its paths, fares and pricing,
 * and a KPI response becomes a Kpi. Required fields are asserted with !!. A failing journey, path,
 * indication, line code, disruption, taxi ride or fare is logged through Timber and dropped by
 * mapNotNull, so one bad entry does not discard its siblings. The brands map, keyed by operator
 * id, is passed from the container down to each path to resolve operators. Dates come from the
 * ISO-8601 fields when present and otherwise from legacy strings parsed with explicit patterns.
 */
package com.calberio.webservice.route.data

import android.util.Log
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.journey.Kpi
import com.calberio.model.core.data.journey.KpiType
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
import java.io.IOException
import java.util.Date

/**
 * Builds the container for one result group. A missing from or to stop point throws out of this
 * function, because only the per-journey conversion below is guarded. A missing journeysId becomes
 * an empty string.
 */
fun JourneysResponse.Group.ResultJourney.toJourneysReportContainer(brands: Map<String, AppNetwork.Operator>): JourneysContainer {
    return JourneysContainer(
        id = journeysId ?: "",
        nextStartDate = nextStartDateIso8601?.let { formatDateTime(it) } ?: nextStartDate?.let {
            formatDateTime(
                it,
                "yyyy-MM-dd'T'HH:mm"
            )
        },
        previousArrivalDate = previousArrivalDateIso8601?.let { formatDateTime(it) } ?: previousArrivalDate?.let {
            formatDateTime(
                it,
                "yyyy-MM-dd'T'HH:mm"
            )
        },
        from = from?.toStopPoint()!!,
        to = to?.toStopPoint()!!,
        journeys = journeys.mapNotNull {
            // Each journey is converted on its own. Any exception is logged and that journey is
            // left out, so the container can end up with fewer journeys than the response, or with
            // none.
            try {
                it.toJourneyReport(brands)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        },
    )
}

/**
 * Converts one journey. The id, origin, co2, carco2, start and arrival are required, and any of
 * them being null throws to the caller, which drops the journey. An unknown fareAvailability name
 * also throws here, because Journey.FareAvailability.valueOf is outside any try. Fare and pricing
 * failures do not drop the journey.
 */
fun JourneysResponse.Group.ResultJourney.Journey.toJourneyReport(brands: Map<String, AppNetwork.Operator>): Journey {
    // Unlike the container dates, the ISO result is asserted with !! inside the let. A present but
    // unparsable ISO string therefore throws instead of falling back. The legacy pattern here uses
    // a space separator and seconds, for example "2023-01-05 08:30:00".
    val start: Date = realStartDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(realstartdatetime!!, "yyyy-MM-dd HH:mm:ss")!!
    val arrival: Date = arrivalDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(arrivaldatetime!!, "yyyy-MM-dd HH:mm:ss")!!

    return Journey(
        id = id!!,
        origin = origin!!,
        startDatetime = start,
        arrivalDatetime = arrival,
        totalTime = totaltime ?: 0,
        totalTimeWalker = totaltimewalker ?: 0,
        totalDistanceWalker = totaldistancewalker ?: 0,
        co2 = co2!!,
        carco2 = carco2!!,
        changesCount = changescount ?: 0,
        criterion = criterion ?: "",
        score = Journey.Score(score?.value ?: 0),
        paths = paths.mapNotNull {
            // Each path is converted inside its own try. A missing mode, a mode unknown to
            // Transport.from, missing dates, a missing start or end stop point, or a missing
            // waittime drops only this path.
            try {
                val type = Transport.from(it.mode!!)!!
                val startDateTime: Date = it.startDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(it.startdatetime!!, "yyyy-MM-dd HH:mm:ss")!!
                val endDateTime: Date = it.arrivalDateTimeIso8601?.let { formatDateTime(it)!! } ?: formatDateTime(it.arrivaldatetime!!, "yyyy-MM-dd HH:mm:ss")!!
                val score = Journey.Score(it.score?.value ?: 0)
                val origin = it.origin ?: ""
                val duration = it.duration ?: 0
                val distance = it.distance ?: 0.0
                val commuteTime = it.commutetime ?: 0
                val stopPointTo = it.end?.toStopPoint()!!
                // An indication needs distance, duration and a start latitude and longitude, and
                // incomplete ones are skipped. Instruction and icon default to empty strings, and
                // an absent list becomes an empty list.
                val indications = it.indications?.mapNotNull { indication ->
                    try {
                        Journey.Path.Indication(
                            distance = indication.distance!!,
                            duration = indication.duration!!,
                            from = LatLng(indication.latStart!!, indication.lonStart!!),
                            instruction = indication.instruction ?: "",
                            icon = indication.icon ?: ""
                        )
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                } ?: emptyList()
                val polyline = it.shapes ?: emptyList()
                val stopPointFrom = it.start?.toStopPoint()!!
                // Built only when the path has a vehicle journey, and then its line must carry a
                // mode, id, sName, operatorId and a named subnetwork. Color falls back from the
                // line to the vehicle journey to "000000". For example, a null line color with a
                // vehicle journey color of "FF0000" yields "FF0000".
                val vehicleJourney = it.vehiclejourney?.let { safeVehicleJourney ->
                    val safeDataLine = safeVehicleJourney.line!!
                    val color = safeDataLine.color ?: safeVehicleJourney.color ?: "000000"
                    val modes: Modes = Modes.fromEnumNullable(safeDataLine.mode!!)!!
                    // Uses let rather than ?.let, so a null subNetwork or a null name throws and
                    // drops the whole path, not just the vehicle journey.
                    val subnetwork = safeDataLine.subNetwork.let { SubNetwork(it?.id, it?.name!!) }
                    // Line codes missing a type or value are skipped one by one, so the remaining
                    // codes are kept.
                    val code = safeDataLine.codes.mapNotNull { code -> try {
                        Code(code.type!!, code.value!!)
                    } catch (e: Exception) {
                        Timber.w(e)
                        null }
                    }
                    val line = Line(
                        id = safeDataLine.id!!,
                        sName = safeDataLine.sName!!,
                        lName = safeDataLine.lName,
                        imageTimestamp = safeDataLine.imageTimestamp,
                        imageName = safeDataLine.imageName,
                        mode = modes,
                        subNetwork = subnetwork,
                        color = color,
                        textColor = safeDataLine.textColor ?: safeVehicleJourney.textColor,
                        scheduleSearchModes = safeDataLine.scheduleSearchModes,
                        favoriteModes = safeDataLine.favoriteModes,
                        codes = code,
                        hasTwitter = safeDataLine.hasTwitter ?: false,
                        operatorId = safeDataLine.operatorId!!
                    )
                    Journey.Path.VehicleJourney(
                        id = safeVehicleJourney.id,
                        line = line,
                        direction = safeVehicleJourney.destinationdisplay,
                        firstDirection = safeVehicleJourney.direction
                    )
                }
                // The vehicle operator must be present in brands. An operatorId missing from the
                // map throws and drops the path. The check-in variant below follows the same rule.
                val freeFloatingVehicleInformation = it.freeFloatingVehicleInformation?.let { safeFfvinfo -> Journey.Path.FreeFloatingVehicleInformation(
                    id = safeFfvinfo.id!!,
                    name = safeFfvinfo.name!!,
                    mode = Modes.fromEnumNullable(safeFfvinfo.mode)!!,
                    operator = brands[safeFfvinfo.operatorId]!!
                )}
                val freeFloatingVehicleInformationCheckIn = it.freeFloatingVehicleInformationCheckIn?.let { safeFfvinfo -> Journey.Path.FreeFloatingVehicleInformation(
                    id = safeFfvinfo.id!!,
                    name = safeFfvinfo.name!!,
                    mode = Modes.fromEnumNullable(safeFfvinfo.mode)!!,
                    operator = brands[safeFfvinfo.operatorId]!!
                )}
                // The operator comes from the fleet info when it converts to a model, otherwise
                // from brands. It may end up null without failing the path.
                val rideHailingInformation = it.rideHailingInformation?.let { safeRhi -> Journey.Path.RideHailingInformation(
                    id = safeRhi.id,
                    serviceName = safeRhi.serviceName,
                    waitingTime = safeRhi.waitingTime,
                    operator = safeRhi.fleetInfo?.toOperatorModel() ?: brands[safeRhi.operatorId]
                )}
                val vtcInformation = it.vtcInformation?.let { safeVtci -> Journey.Path.VtcInformation(
                    serviceName = safeVtci.serviceName,
                    waitingTime = safeVtci.waitingTime,
                    nbSeats = safeVtci.nbSeats,
                    bookingLink = safeVtci.bookingLink,
                    operator = brands[safeVtci.operatorId]
                )}
                // A car rental is built only when it has an id. Once the id is present, category,
                // brand and model are required, and a null among them drops the path.
                val carrental = it.carrental?.let { safeCr -> safeCr.id?.let { id -> Journey.Path.CarRental(
                    id = id,
                    category = safeCr.category!!,
                    brand = safeCr.brand!!,
                    model = safeCr.model!!,
                    limitStartTime = safeCr.limitStartTime,
                    operator = brands[safeCr.operatorId]
                )}}
                val carRentalStation = it.carRentalStation?.let { safeCrs -> Journey.Path.CarRentalStation(
                    id = safeCrs.id,
                    operator = brands[safeCrs.operatorId]
                )}
                val bikeSharingStation = it.bikesharingstation?.let { safeBs -> Journey.Path.BikeSharingStation(
                    id = safeBs.id,
                    name = safeBs.name,
                    operator = brands[safeBs.operatorId],
                    chance = safeBs.chance?.let {  safeChance ->  Journey.Path.BikeSharingStationChance(
                        date = safeChance.date,
                        bikes = safeChance.bikes,
                        stands = safeChance.stands,
                        origin = safeChance.origin
                    )}
                )}
                val kickScooterStation =  it.kickScooterStation?.let { safeKsi -> Journey.Path.KickScooterStation(
                    id = safeKsi.id,
                    name = safeKsi.name,
                    operator = brands[safeKsi.operatorId]
                )}
                val parking = it.parking?.let { safeParking ->  Journey.Path.Parking(
                    id = safeParking.id,
                    operator = brands[safeParking.parkingChild.operatorId]
                )}
                // Only the first user journey is used. rideSharingDepartureId takes the path
                // origin computed above, which is empty when absent. The operator is looked up by
                // ridesharingOperator, and a miss leaves it null.
                val ridesharing = it.userjourneys?.firstOrNull()?.let { safeUj -> Journey.Path.Ridesharing(
                    id = safeUj.id,
                    availableSeats = safeUj.vehicle.availableSeats,
                    placesAvailability = safeUj.vehicle.placesAvailability,
                    rideSharingDepartureId = origin,
                    operator = brands[ridesharingOperator],
                    driverName = safeUj.user.alias,
                    iconUri = safeUj.user.imageUrl,
                    ridesharingmode = safeUj.ridesharingmode,
                    departureDate = safeUj.departure,
                    fromId = safeUj.from.addressId,
                    toId = safeUj.to.addressId,
                )}
                // Only the first ad is used, and its user alias is required. A null user or alias
                // throws and drops the path.
                val ridesharingAds = it.ridesharingads?.firstOrNull()?.let { safeRa -> Journey.Path.RidesharingAd(
                    id = safeRa.id,
                    driverName = safeRa.user?.alias!!,
                    iconUri = safeRa.user.imageUrl
                )}
                val wait = it.waittime!!
                // A cost of -1 means no cost is known
                val cost = if (it.cost == -1) null else it.cost
                // Inside this lambda, it is the disruption, not the path. Entries without a title
                // or message are skipped. An absent disruptions list stays null rather than
                // becoming empty.
                val disruptions = it.disruptions?.mapNotNull {
                    try {
                        Journey.Path.Disruption(
                            it.id,
                            it.title!!,
                            it.category,
                            it.criticity,
                            it.message!!
                        )
                    } catch(e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
                // Each ride needs a driver object. A ride that throws while reading it is skipped,
                // and the other rides are kept.
                val taxiRides = it.taxiRides?.let { safeTr -> Journey.Path.Taxi(
                    maxTime = safeTr.maxTime,
                    minTime = safeTr.minTime,
                    rides = safeTr.rides.mapNotNull { safeR ->
                        try {
                            Journey.Path.Taxi.Ride(
                                carDuration = safeR.carDuration,
                                driver = Journey.Path.Taxi.Driver(
                                    association = safeR.driver.association,
                                    city = safeR.driver.city,
                                    name = safeR.driver.name,
                                    phoneNumber = safeR.driver.phoneNumber
                                ),
                                waitDuration = safeR.waitDuration,
                            )
                        } catch (e: Exception) {
                            Timber.w(e)
                            null
                        }
                    }
                )}
                // Wrapped in runCatching so that an incomplete ride-sharing park becomes null
                // without dropping the path. It needs access, a car path with a known mode, shape
                // and origin, and a park with id, name, lat and lon. City defaults to "" and
                // capacity to -1.
                val rideSharingParkWrapper = runCatching {
                    it.rideSharingPark?.let { safeRsp -> Journey.Path.RideSharingParkWrapper(
                        access = safeRsp.access!!,
                        carPath = Journey.Path.RideSharingParkWrapper.CarPath(
                            mode = Modes.fromEnumNullable(safeRsp.carPath!!.mode)!!,
                            shape = safeRsp.carPath!!.shape!!,
                            origin = safeRsp.carPath!!.origin!!
                        ),
                        rideSharingPark = Journey.Path.RideSharingParkWrapper.RideSharingPark(
                            id = safeRsp.rideSharingPark!!.id!!,
                            operatorId = safeRsp.rideSharingPark!!.operatorId,
                            name = safeRsp.rideSharingPark!!.name!!,
                            lat = safeRsp.rideSharingPark!!.lat!!,
                            lon = safeRsp.rideSharingPark!!.lon!!,
                            city = safeRsp.rideSharingPark!!.city ?: "",
                            capacity = safeRsp.rideSharingPark!!.capacity ?: -1,
                            typeAction = safeRsp.rideSharingPark!!.actions.toPlaceTypeAction()
                        )
                    )}
                }.getOrElse {
                    // Only a debug log is written here, unlike the Timber warnings used for
                    // dropped elements.
                    Log.d("JourneysRes", "Could not convert into a ride sharing park, missing info")
                    null
                }
                // Assembles the path from the values gathered above. Every optional detail object
                // that was absent or not built stays null.
                Journey.Path(
                    transport = type,
                    originPlace = stopPointFrom,
                    destinationPlace = stopPointTo,
                    start = startDateTime,
                    end = endDateTime,
                    wait = wait,
                    commuteTime = commuteTime,
                    duration = duration,
                    distance = distance,
                    score = score,
                    indications = indications,
                    polyline = polyline,
                    vehicleJourney = vehicleJourney,
                    freeFloatingVehicleInformation = freeFloatingVehicleInformation,
                    freeFloatingVehicleInformationCheckIn = freeFloatingVehicleInformationCheckIn,
                    rideHailingInformation = rideHailingInformation,
                    vtcInformation = vtcInformation,
                    carrental = carrental,
                    carRentalStation = carRentalStation,
                    bikeSharingStation = bikeSharingStation,
                    kickScooterStation = kickScooterStation,
                    ridesharing = ridesharing,
                    ridesharingAd = ridesharingAds,
                    rideSharingParkWrapper = rideSharingParkWrapper,
                    parking = parking,
                    origin = origin,
                    cost = cost,
                    disruptions = disruptions,
                    taxiRides = taxiRides
                )
            } catch (e: Exception) {
                // The failure is logged, and mapNotNull drops just this path from the journey.
                Timber.w(e)
                null
            }
        },
        totalCost = totalcost ?: 0,
        fareAvailability = fareAvailability?.let { Journey.FareAvailability.valueOf(it) },
        fareInformations = fareinformations.mapNotNull {
            // setNullIfBlank followed by !! makes a blank or missing ticket name drop the fare.
            // Cost is also required. Currency defaults to "EUR" and isTransitPass defaults to
            // false.
            try {
                Journey.FareInformation(
                    name = it.ticket?.name.setNullIfBlank()!!,
                    cost = it.ticket?.cost!!,
                    currency = it.ticket?.currency ?: "EUR",
                    isTransitPass = it.ticket?.isTransitPass ?: false,
                    typeAction = it.ticket.actions.toPlaceTypeAction()
                )
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        },
        pricing = runCatching {
            // Wrapped in runCatching with getOrNull, so any failure here yields a null pricing
            // while the journey is kept. That covers a missing totalcost, an incomplete pricing
            // information or link, and an unknown fareAvailability or fareSubscriptionCoverage
            // name. Currency is read from the first fare information's ticket and defaults to
            // "EUR" when there is no such ticket or currency.
            pricing?.let {
                Journey.Pricing(
                    totalCost = it.totalcost!!,
                    currency = it.fareinformations.firstOrNull()?.ticket?.currency ?: "EUR",
                    fareAvailability = it.fareAvailability?.let { fareAvailability ->
                        Journey.FareAvailability.valueOf(
                            fareAvailability
                        )
                    },
                    fareInformations = it.fareinformations.mapNotNull { fareInformation ->
                        try {
                            // Applies the same per-fare rules as the journey-level fares: a
                            // non-blank name and a cost are required, and failing entries are
                            // skipped.
                            Journey.FareInformation(
                                name = fareInformation.ticket?.name.setNullIfBlank()!!,
                                cost = fareInformation.ticket?.cost!!,
                                currency = fareInformation.ticket.currency ?: "EUR",
                                isTransitPass = fareInformation.ticket.isTransitPass ?: false,
                                typeAction = fareInformation.ticket.actions.toPlaceTypeAction()
                            )
                        } catch (e: Exception) {
                            Timber.w(e)
                            null
                        }
                    },
                    pricingInformation = it.pricingInformation?.let { pricingInformation ->
                        Journey.PricingInformation(
                            title = pricingInformation.title!!,
                            description = pricingInformation.description!!,
                            link = pricingInformation.link?.let { link ->
                                Journey.PricingInformation.Link(
                                    url = link.url!!,
                                    label = link.label!!
                                )
                            }
                        )
                    },
                    fareSubscriptionCoverage = it.fareSubscriptionCoverage?.let{
                        // valueOf throws for an unrecognised name. The surrounding runCatching
                        // turns that into a null pricing rather than a dropped journey.
                        Journey.FareSubscriptionCoverage.valueOf(it)
                    },
                    fareLabels = it.fareLabels
                )
            }
        }.getOrNull(),
    )
}

/**
 * Maps exactly three wire strings to KPI types. Any other string throws an IOException, so a KPI
 * with an unexpected type fails to convert.
 */
private fun toKpiType(type: String): KpiType = when(type) {
    "KPI_TYPE_NUMBER" -> KpiType.NUMBER
    "KPI_TYPE_COST" -> KpiType.COST
    "KPI_TYPE_CO2" -> KpiType.CO2
    else -> throw IOException()
}

/**
 * All four fields are required. A null field throws a NullPointerException, and an unknown type
 * throws through toKpiType. Nothing here catches either, so the caller receives the exception.
 */
fun KpiResponse.toModel() = Kpi(
    type = toKpiType(type!!),
    title = title!!,
    value = value!!,
    unit = unit!!
)
