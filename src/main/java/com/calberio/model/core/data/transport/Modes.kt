/*
 * Turns transport mode strings from the server into enum constants and groups the scheduled public
 * transport ones. Every lookup goes through fromEnumNullable, which scans values() and compares
 * each constant's mode string exactly, so "bus" matches nothing. fromEnum and isPT both build on
 * it: one throws on a miss, the other treats a miss as not public transport.
 */
package com.calberio.model.core.data.transport

/**
 * Transport modes as the server names them; [mode] is the server value and equals the enum name.
 */
enum class Modes(val mode: String) {
    /**
     * The string in brackets must match the server's value exactly, because lookups compare it
     * case-sensitively.
     */
    WALK("WALK"),
    BUS("BUS"),
    COACH("COACH"),
    FERRY("FERRY"),
    FUNICULAR("FUNICULAR"),
    METRO("METRO"),
    TRAIN("TRAIN"),
    LOCALTRAIN("LOCALTRAIN"),
    TRAIN_RAPIDTRANSIT("TRAIN_RAPIDTRANSIT"),
    TRAMWAY("TRAMWAY"),
    RER("RER"),
    RAILSHUTTLE("RAILSHUTTLE"),
    SHUTTLE("SHUTTLE"),
    AERIALLIFT("AERIALLIFT"),
    TOD("TOD"),
    CAR("CAR"),
    BIKE("BIKE"),
    E_BIKE("E_BIKE"),
    PBIKE("PBIKE"),
    BIKEPARK("BIKEPARK"),
    SECUREBIKEPARK("SECUREBIKEPARK"),
    BIKESHARINGSTATION("BIKESHARINGSTATION"),
    FLIGHT("FLIGHT"),
    AIRPORT("AIRPORT"),
    AIRPARK("AIRPARK"),
    GATE("GATE"),
    CARCHECKIN("CARCHECKIN"),
    CARRENTAL("CARRENTAL"),
    CARRENTALCHECKIN("CARRENTALCHECKIN"),
    CARSHARING("CARSHARING"),
    CARSHARINGSTATION("CARSHARINGSTATION"),
    CARSTREETPARK("CARSTREETPARK"),
    PARK("PARK"),
    PARKANDRIDE("PARKANDRIDE"),
    RSP("RSP"),
    RIDESHARING("RIDESHARING"),
    RIDESHARINGAD("RIDESHARINGAD"),
    RIDESHARINGCHECKIN("RIDESHARINGCHECKIN"),
    RIDESHARINGCHECKOUT("RIDESHARINGCHECKOUT"),
    RIDESHARINGSTATION("RIDESHARINGSTATION"),
    PRIVATETAXI("PRIVATETAXI"),
    VTC("VTC"),
    SCOOTER("SCOOTER"),
    KICKSCOOTER("KICKSCOOTER"),
    FREEFLOATINGSCOOTER("FREEFLOATINGSCOOTER"),
    FREEFLOATINGKICKSCOOTER("FREEFLOATINGKICKSCOOTER"),
    FREEFLOATINGVEHICLECHECKIN("FREEFLOATINGVEHICLECHECKIN"),
    FREEFLOATINGVEHICLECHECKOUT("FREEFLOATINGVEHICLECHECKOUT"),
    FREEFLOATINGVEHICLEINFORMATION("FREEFLOATINGVEHICLEINFORMATION"),
    WAITING("WAITING"),
    VIASTEP("VIASTEP"),
    GE_CARTRAFFIC("GE_CARTRAFFIC");

    /**
     * PUBLIC_TRANSPORT_MODES leaves out walking, car, bike, sharing, taxi, flight and the check-in
     * or parking constants.
     */
    companion object {
        /** Scheduled public transport, drawn and listed with a line. */
        val PUBLIC_TRANSPORT_MODES = listOf(
            BUS, COACH, FERRY, FUNICULAR, METRO, TRAIN, LOCALTRAIN, TRAIN_RAPIDTRANSIT,
            TRAMWAY, RER, RAILSHUTTLE, SHUTTLE, AERIALLIFT,
        )

        /** Null for a null or unknown server value. */
        fun fromEnumNullable(mode: String?): Modes? = values().firstOrNull { it.mode == mode }

        /** Throws IllegalArgumentException for an unknown server value. */
        fun fromEnum(mode: String): Modes =
            fromEnumNullable(mode) ?: throw IllegalArgumentException("Unknown mode: $mode")

        /**
         * A null or unknown value gives a null mode, which is not in the list, so the result is
         * false. For example, "BUS" gives true, "WALK" gives false and "bus" gives false.
         */
        fun isPT(mode: String?): Boolean = fromEnumNullable(mode) in PUBLIC_TRANSPORT_MODES
    }
}
