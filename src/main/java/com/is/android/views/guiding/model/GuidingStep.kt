/*
 * Models the guided journey as a sealed tree of cards, each wrapping one road map Step, so a when
 * over GuidingStep is exhaustive and adapter delegates can choose a card by subtype. The shared
 * properties mode, from, to, routeProjection and timelineTitle all read through to the wrapped
 * step. Some branches narrow the step's type, so a Bike holds a BikeStep or a PrivateBikeStep.
 * Others wrap the same PTStep or TODStep in several cards for different phases of one ride. The
 * list of cards and the points of a journey come from the journey's guidingSteps and
 * guidingPoints.
 */
package com.`is`.android.views.guiding.model

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.domain.trip.results.step.BikeStep
import com.`is`.android.domain.trip.results.step.CarRentalStep
import com.`is`.android.domain.trip.results.step.CarStep
import com.`is`.android.domain.trip.results.step.ExtendedInfoStep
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

/**
 * One card of the guided journey, wrapping the road map step it shows.
 */
sealed interface GuidingStep {

    /**
     * The one member each card must supply; the other shared properties derive from it.
     */
    val step: Step

    val mode: Modes
        get() = step.mode

    val from: Stop
        get() = step.from

    val to: Stop
        get() = step.to

    val routeProjection: Array<String>?
        get() = step.routeProjection

    val timelineTitle: CharSequence?
        get() = step.timelineTitle

    /**
     * Wraps any Step, for steps that have no narrower card.
     */
    data class BasicStep(override val step: Step) : GuidingStep

    data class Walk(override val step: WalkStep) : GuidingStep

    data class Waiting(override val step: WaitingStep) : GuidingStep

    data class Via(override val step: ViaStep) : GuidingStep

    data class CarRental(override val step: CarRentalStep) : GuidingStep

    data class FreeFloatingStep(override val step: FreeFloatingVehicleStep) : GuidingStep

    /**
     * Narrows step to ExtendedInfoStep, which the step type of each subclass must extend.
     */
    sealed class ExtendedInfo : GuidingStep {
        abstract override val step: ExtendedInfoStep

        data class Car(override val step: CarStep) : ExtendedInfo()

        /**
         * A bike section, which can be followed turn by turn: guidingStatus tells the state of
         * that guidance, geoveloStepTag the itinerary step to open it at.
         */
        sealed class Bike : ExtendedInfo() {
            /**
             * Declared outside the data class constructors, so these take no part in equals,
             * hashCode or copy; a copy starts again at UNAVAILABLE and null. GuidingStepsFragment
             * sets the status on each item before it is shown.
             */
            var guidingStatus: NavigationStatus = NavigationStatus.UNAVAILABLE
            var geoveloStepTag: String? = null

            data class SharedBike(override val step: BikeStep) : Bike()

            data class PrivateBike(override val step: PrivateBikeStep) : Bike()
        }
    }

    sealed class VehicleParking : GuidingStep {

        sealed class Park : VehicleParking() {
            data class ParkAndRide(override val step: ParkAndRideStep) : Park()

            data class Parking(override val step: ParkStep) : Park()
        }

        /**
         * Keeps its own property name and exposes it as step, which stays typed as plain Step.
         */
        data class BikeSharingStation(val bikeSharingStationStep: BikeSharingStationStep) : VehicleParking() {
            override val step: Step
                get() = bikeSharingStationStep
        }

        data class FreeFloatingVehicleInfo(override val step: FreeFloatingVehicleInformationStep) : VehicleParking()
    }

    /**
     * A public transport ride. Departure is the wait at the departure stop, Combined the ride
     * through the intermediate stops, Simple both in one card.
     */
    sealed class PublicTransport : GuidingStep {
        /**
         * Subclasses supply ptStep and step returns it, so Departure, Combined and Simple can wrap
         * the same PTStep.
         */
        abstract val ptStep: PTStep

        override val step: Step
            get() = ptStep

        /**
         * The stops of the ride, empty when the step has none.
         */
        val steps: List<Stop>
            get() = ptStep.steps.orEmpty()

        data class Departure(override val ptStep: PTStep) : PublicTransport()

        data class Combined(override val ptStep: PTStep) : PublicTransport()

        data class Simple(override val ptStep: PTStep) : PublicTransport()
    }

    /**
     * A transport on demand ride: waiting for the vehicle, then getting off.
     */
    sealed class TOD : GuidingStep {
        /**
         * Narrows step to TODStep, so Departure and Arrival can wrap the same step.
         */
        abstract override val step: TODStep

        data class Departure(override val step: TODStep) : TOD()

        data class Arrival(override val step: TODStep) : TOD()
    }
}

/**
 * Extension over the journey's guidingSteps, for callers that import it from this package.
 */
fun Journey.getGuidingSteps(): List<GuidingStep> = guidingSteps

fun getGuidingPoints(journey: Journey): List<LatLng> = journey.guidingPoints
