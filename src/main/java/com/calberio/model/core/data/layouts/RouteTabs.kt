/*
 * Pairs an itinerary kind with a list of transport modes, and each Itinerary constant holds a mode
 * string.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.transport.Modes

data class RouteTabs(
    val name: Itinerary,
    val modes: List<Modes>,
) {

    enum class Itinerary(val mode: String) {
        TRANSPORT(mode = "TRANSPORT"),
        WALK(mode = "WALK"),
        BIKE(mode = "BIKE"),

        CAR(mode = "CAR"),
        PRIVATETAXI(mode = "PRIVATETAXI"),
        RIDEHAILING(mode = "RIDEHAILING"),
        RIDESHARING(mode = "RIDESHARING"),
        /**
         * SCOOTER is the only constant whose mode string differs from its own name.
         */
        SCOOTER(mode = "FREEFLOATINGSCOOTER"),
        VTC(mode = "VTC"),

        ALL(mode = "ALL"),
    }
}
