/*
 * Turns a journey's raw steps into guiding steps for on-screen guidance, together with the route
 * points and stops those steps cover. Each step is first mapped by toGuidingStep. guidingSteps
 * then expands public transport and on-demand steps into several entries. Whether guidance is
 * offered depends on both the journey type and a matching Parameters flag. The remaining helpers
 * choose bike-path data, endpoint coordinates and stop lists for the guiding steps.
 */
package com.`is`.android.views.guiding.model

import android.content.Context
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.Parameters
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.trip.results.Indication
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.trip.results.JourneyType
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.domain.trip.results.step.BikeStep
import com.`is`.android.domain.trip.results.step.CarRentalStep
import com.`is`.android.domain.trip.results.step.CarStep
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleInformationStep
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleStep
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.ParkAndRideStep
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.domain.trip.results.step.PrivateBikeStep
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.domain.trip.results.step.TODStep
import com.`is`.android.domain.trip.results.step.ViaStep
import com.`is`.android.domain.trip.results.step.WaitingStep
import com.`is`.android.domain.trip.results.step.WalkStep
import com.`is`.android.geovelo.data.itinerary.model.ItineraryParams
import com.`is`.android.tools.MapTools

val Journey.guidingSteps: List<GuidingStep>
    get() = steps?.filterNotNull()
            .orEmpty()
            .map { it.toGuidingStep() }
            .flatMap {
                if (it is GuidingStep.PublicTransport.Departure) {
                    // Each public transport step produces two consecutive entries, a departure
                    // copy and a combined view, and both share the same PTStep.
                    listOf(it.copy(it.ptStep), GuidingStep.PublicTransport.Combined(it.ptStep))
                } else if (it is GuidingStep.BasicStep && it.mode == Modes.TOD && it.step is TODStep) {
                    // A TOD step reaches this point as a BasicStep, because toGuidingStep has no
                    // branch for it, and is split here into a departure and an arrival.
                    listOf(GuidingStep.TOD.Departure(it.step as TODStep), GuidingStep.TOD.Arrival((it.step as TODStep)))
                } else listOf(it)
            }

/**
 * Steps without a route projection add no points, so the result is the decoded geometry of the
 * remaining steps in journey order.
 */
val Journey.guidingPoints: List<LatLng>
    get() = steps
            ?.filterNotNull()
            .orEmpty()
            .map { it.toGuidingStep() }
            .flatMap { step ->
                // route projection parts are concatenated in order before decoding
                step.routeProjection?.let { parts ->
                    MapTools.decode(
                            parts.foldRight(String()) { part, acc -> part + acc }
                    )
                } ?: emptyList()
            }

/**
 * The checks short-circuit, so the first mode whose journey type and Parameters flag both match
 * returns true.
 */
fun Journey.hasGuiding(ctx: Context) = hasPTGuiding(ctx) || hasBikeGuiding(ctx) || hasCarGuiding(ctx) || hasWalkGuiding(ctx) ||
        hasKickscooterGuiding(ctx) || hasScooterGuiding(ctx) || hasVtcGuiding(ctx) || hasCarsharingGuiding(ctx)

fun Journey.hasPTGuiding(ctx: Context) = journeyType == 1 && Parameters.hasPTGuiding(ctx)

fun Journey.hasBikeGuiding(ctx: Context) = JourneyType.BIKES.contains(journeyType) && Parameters.hasBikeGuiding(ctx)

fun Journey.hasWalkGuiding(ctx: Context) = journeyType == 12 && Parameters.hasWalkGuiding(ctx)

fun Journey.hasCarGuiding(ctx: Context) = JourneyType.isCarJourney(journeyType) && Parameters.hasCarGuiding(ctx)

fun Journey.hasScooterGuiding(ctx: Context) = journeyType == 17 && Parameters.hasScooterGuiding(ctx)

fun Journey.hasVtcGuiding(ctx: Context) = journeyType == 20 && Parameters.hasVtcGuiding(ctx)

fun Journey.hasCarsharingGuiding(ctx: Context) = journeyType == 21 && Parameters.hasCarSharingGuiding(ctx)

fun Journey.hasKickscooterGuiding(ctx: Context) = journeyType == 18 && Parameters.hasKickScooterGuiding(ctx)

/**
 * Only type 2 maps to SHARED; type 3 and every other type fall back to REGULAR.
 */
fun Journey.geoveloBikeType(): ItineraryParams.BikeType = when (journeyType) {
    // shared bike
    2 -> ItineraryParams.BikeType.SHARED
    // private bike
    3 -> ItineraryParams.BikeType.REGULAR
    else -> ItineraryParams.BikeType.REGULAR
}

/**
 * Only journey types 2, 3 and 18 have a path to read indications from; any other type gets an
 * empty list.
 */
fun Journey.geoveloInstructions(): List<Indication> = when (journeyType) {
    2 -> pathSharedBike.indications
    3 -> pathPrivateBike.indications
    18 -> pathKickscooter.indications
    else -> emptyList()
}

fun Stop.toLocationPair() = Pair(lat, lon)

/**
 * The shared-bike path's own start and end take precedence over the journey's from and to, and
 * (0.0, 0.0) is used when neither is present.
 */
fun Journey.getFromToPairs() = Pair(
        (pathSharedBike?.start ?: from)?.toLocationPair() ?: Pair(0.0, 0.0),
        (pathSharedBike?.end ?: to)?.toLocationPair() ?: Pair(0.0, 0.0)
)

/**
 * Steps that match no branch, such as TODStep, become a BasicStep.
 */
fun Step.toGuidingStep(): GuidingStep = when (this) {
    is PTStep -> GuidingStep.PublicTransport.Departure(this)
    is CarStep -> GuidingStep.ExtendedInfo.Car(this)
    is ParkAndRideStep -> GuidingStep.VehicleParking.Park.ParkAndRide(this)
    is ParkStep -> GuidingStep.VehicleParking.Park.Parking(this)
    is WalkStep -> GuidingStep.Walk(this)
    is WaitingStep -> GuidingStep.Waiting(this)
    is ViaStep -> GuidingStep.Via(this)
    is BikeStep -> GuidingStep.ExtendedInfo.Bike.SharedBike(this)
    is BikeSharingStationStep -> GuidingStep.VehicleParking.BikeSharingStation(this)
    is PrivateBikeStep -> GuidingStep.ExtendedInfo.Bike.PrivateBike(this)
    is FreeFloatingVehicleInformationStep -> GuidingStep.VehicleParking.FreeFloatingVehicleInfo(this)
    is FreeFloatingVehicleStep -> GuidingStep.FreeFloatingStep(this)
    is CarRentalStep -> GuidingStep.CarRental(this)
    else -> GuidingStep.BasicStep(this)
}

/**
 * Stops are collected as the origin, then intermediate stops where the variant has them, and
 * finally the destination.
 */
fun GuidingStep.getAllGuidingStops(): List<Stop> {
    val stopList = mutableListOf<Stop>()
    when {
        this is GuidingStep.PublicTransport.Simple -> {
            stopList.add(from)
            stopList.addAll(steps)
        }
        // A departure contributes only its origin, so with the destination appended the list holds
        // exactly two stops.
        this is GuidingStep.PublicTransport.Departure -> {
            stopList.add(from)
        }
        // A combined entry lists intermediate stops without the origin, because the departure
        // entry just before it in guidingSteps already covers that stop.
        this is GuidingStep.PublicTransport.Combined -> {
            stopList.addAll(steps)
        }
        this is BikeSharingStationStep -> {
            stopList.add(bikeSharingStation)
        }
        this is FreeFloatingVehicleInformationStep -> {
            stopList.add(from)
        }
    }
    // Every variant ends with the destination, including steps that matched no case above, which
    // therefore yield only this stop.
    stopList.add(to)
    return stopList
}

/**
 * For example, a Simple entry with 3 intermediate stops counts 2 + 3 = 5 (origin, three stops,
 * destination). Any other entry counts 1 + 3 = 4, matching Combined's intermediate stops plus the
 * destination.
 */
fun GuidingStep.PublicTransport.getAllStopsCounts() = if (this is GuidingStep.PublicTransport.Simple) 2 + steps.size else 1 + steps.size
