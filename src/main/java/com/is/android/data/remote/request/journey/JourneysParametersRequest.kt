package com.`is`.android.data.remote.request.journey

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.trip.TripParameter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Query parameters of a legacy journey search, built from the trip parameters of the current
 * search and what changes in it (modes, park, bike stations).
 */
class JourneysParametersRequest private constructor(parameters: Map<String, String>) :
    HashMap<String, String>(parameters) {

    /**
     * A search needs a network, an origin and a destination.
     */
    fun valid(): Boolean = !get(NETWORK).isNullOrEmpty() && !get(FROM).isNullOrEmpty() && !get(TO).isNullOrEmpty()

    /**
     * A place given by its id.
     */
    data class JourneyFromTo(val id: String?)

    class Builder : KoinComponent {
        private var tripParameter: TripParameter? = null
        private var modes: List<Modes>? = null
        private var park: JourneyFromTo? = null
        private var to: JourneyFromTo? = null
        private var bikeSpeed: Any? = null
        private var bikeFrom: JourneyFromTo? = null
        private var bikeTo: JourneyFromTo? = null

        fun tripParameter(tripParameter: TripParameter?) = apply { this.tripParameter = tripParameter }

        fun mode(mode: Modes) = apply { modes = listOf(mode) }

        fun modes(modes: List<Modes>) = apply { this.modes = modes }

        /**
         * The park where the car is left.
         */
        fun park(park: JourneyFromTo) = apply { this.park = park }

        /**
         * Replaces the destination of the trip parameters.
         */
        fun to(to: JourneyFromTo) = apply { this.to = to }

        /**
         * The bike speed and the stations where the bike is taken and left; a null station lets
         * the server choose it.
         */
        fun bike(speed: Any, from: JourneyFromTo?, to: JourneyFromTo?) = apply {
            bikeSpeed = speed
            bikeFrom = from
            bikeTo = to
        }

        fun build(): JourneysParametersRequest {
            val parameters = mutableMapOf<String, String>()
            parameters[NETWORK] = get<AppNetworkManager>().id.toString()
            tripParameter?.let { trip ->
                trip.from?.data?.id?.let { parameters[FROM] = it }
                trip.to.data.id?.let { parameters[TO] = it }
                trip.via?.data?.id?.let { parameters["via"] = it }
                trip.departureTime?.let { parameters["departureTime"] = it.toString() }
                trip.arrivalTime?.let { parameters["arrivalTime"] = it.toString() }
                parameters["type"] = trip.type.toString()
                trip.criteria?.let { parameters["criterion"] = it.toString() }
                parameters["modes"] = trip.modes.joinToString(",")
                parameters["walkSpeed"] = trip.optionWalkSpeed.value.toString()
                parameters["bikeSpeed"] = trip.optionBikeSpeed.value.toString()
                parameters["wheelchair"] = trip.optionWheelchairBoarding.value.toString()
                parameters["accessibility"] = trip.optionAccessibilityDisplay.value.toString()
                parameters["avoidTolls"] = trip.isAvoidTolls().toString()
                trip.evictLines?.takeIf { it.isNotEmpty() }?.let { lines ->
                    parameters["evictLines"] = lines.joinToString(",") { it.id.toString() }
                }
            }
            modes?.let { parameters["modes"] = it.joinToString(",") { mode -> mode.mode } }
            park?.id?.let { parameters["park"] = it }
            to?.id?.let { parameters[TO] = it }
            bikeSpeed?.let { parameters["bikeSpeed"] = it.toString() }
            bikeFrom?.id?.let { parameters["bikeFrom"] = it }
            bikeTo?.id?.let { parameters["bikeTo"] = it }
            return JourneysParametersRequest(parameters)
        }
    }

    private companion object {
        const val NETWORK = "network"
        const val FROM = "from"
        const val TO = "to"
    }
}
