package com.`is`.android.infrastructure.fcm

/**
 * Kinds of push messages, by their "type" field. type is also the action of the broadcast that
 * hands a message to the screens.
 */
enum class FcmMessageType(val type: String) {
    DISRUPTION("disruption"),
    GIRO_PUSH_NOTIF("giro_push_notif"),
    PASSENGERSTARTED("passengerstarted"),
    DRIVERSTARTED("driverstarted"),
    UPDATEPOSITION("updateposition"),
    OUTCAR("outcar"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The kind named by type, whatever its case; UNKNOWN for any other.
         */
        @JvmStatic
        fun fromEnum(type: String?): FcmMessageType =
            values().firstOrNull { it.type.equals(type, ignoreCase = true) || it.name.equals(type, ignoreCase = true) } ?: UNKNOWN
    }
}
