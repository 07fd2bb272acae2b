/*
 * Models each kind of map point as a subclass of a sealed class. Each point carries only an id and
 * a position, and some kinds add an operator or a mode. Many names match Place subclasses, but
 * these are separate types, and Point.Branded is separate from Place.Branded.
 */
package com.calberio.model.core.data.point

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes

/**
 * A place drawn on the map, as the proximity search returns it: only its kind, id and position.
 */
sealed class Point {
    /**
     * Every subclass overrides both as constructor properties.
     */
    abstract val id: String
    abstract val latLng: LatLng

    /** A point run by an operator; [brandId] is the operator id, null when unknown. */
    interface Branded {
        /**
         * Each implementer reads it from its own operatorId.
         */
        val brandId: String?
    }

    /**
     * brandId just returns operatorId. It is left out of equals and copy because it is not a
     * constructor parameter.
     */
    data class BikePark(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class BikeRentalAgency(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class BikeSharingStation(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class CarSharingStation(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class ChargingStation(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    /**
     * Carries a mode for the pin but no operator, so it is not Branded.
     */
    data class ClusteredLineStopPoint(override val id: String, override val latLng: LatLng, val mode: Modes) : Point()

    /**
     * Holds only an id and a position.
     */
    data class ConstructionArea(override val id: String, override val latLng: LatLng) : Point()

    /**
     * The only kind that has both an operator and a mode.
     */
    data class FreeFloatingVehicle(override val id: String, override val latLng: LatLng, val operatorId: String?, val mode: Modes) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class KickScooterStation(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class Park(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class ParkAndRide(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    /**
     * Has no operator, so it is not Branded.
     */
    data class PointOfSale(override val id: String, override val latLng: LatLng) : Point()

    data class RideSharingAd(override val id: String, override val latLng: LatLng) : Point()

    data class RideSharingPark(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class RideSharingStation(override val id: String, override val latLng: LatLng) : Point()

    data class SecureBikePark(override val id: String, override val latLng: LatLng, val operatorId: String?) : Point(), Branded {
        override val brandId: String? get() = operatorId
    }

    /**
     * Like ClusteredLineStopPoint, it has a mode but no operator.
     */
    data class StopArea(override val id: String, override val latLng: LatLng, val mode: Modes) : Point()

    /**
     * One of the kinds that hold nothing beyond the two shared values.
     */
    data class StopPoint(override val id: String, override val latLng: LatLng) : Point()
}
