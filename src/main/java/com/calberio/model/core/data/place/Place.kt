/*
 * Models each kind of place the user can pick as a subclass of a sealed class, so a when over
 * Place can cover every kind. Every subclass gives an id. The kinds run by an operator also
 * implement Branded, whose brandId reads the operatorId field. Stop kinds keep their offered
 * actions in typeActions, and the other kinds keep them in actions.
 */
package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/**
 * The detail of a place picked around the user, with the actions the server offers on it.
 */
sealed class Place {
    /**
     * Each subclass declares it as a constructor property.
     */
    abstract val id: String

    /** A place run by an operator; [brandId] is the operator id, null when unknown. */
    interface Branded {
        /**
         * Each implementer here supplies it through a getter rather than a stored value.
         */
        val brandId: String?
    }

    /**
     * typeActions defaults to empty, so a stop point can be built from just id, name and position.
     * Journey.Path uses this type for both ends of a leg.
     */
    data class StopPoint(
        override val id: String,
        val name: String,
        val latLng: LatLng,
        val typeActions: List<Action> = emptyList(),
    ) : Place()

    /**
     * lines lists the lines serving the area, and typeActions defaults to empty as it does for
     * StopPoint.
     */
    data class StopArea(
        override val id: String,
        val name: String,
        val city: String?,
        val latLng: LatLng,
        val mode: Modes,
        val lines: List<Line>,
        val typeActions: List<Action> = emptyList(),
    ) : Place() {
        /** The stop area an action opens the timetables of. */
        data class StopAreaAction(
            val id: String,
            val name: String,
        )
    }

    /**
     * Stop points of several lines drawn as one map pin. [upcomingDeparturesForLine] holds the next
     * departures by line id, filled once they are fetched.
     */
    data class ClusteredLineStopPoint(
        override val id: String,
        val latLng: LatLng,
        val name: String,
        val stopPoint: StopPoint,
        val lines: List<LineStopPoint>,
        val typeActions: List<Action>,
        val mode: Modes,
        val upcomingDeparturesForLine: Map<String, List<StopPointTimeSchedule>> = emptyMap(),
    ) : Place() {
        /**
         * Ties one line to its stop point inside the cluster.
         */
        data class LineStopPoint(
            val line: Line,
            val stopPoint: StopPoint,
        )
    }

    /**
     * brandId is not a constructor parameter, so the generated equals, copy and toString go
     * through operatorId only.
     */
    data class Park(
        override val id: String,
        val gisTypeId: String?,
        val name: String,
        val position: LatLng,
        val operatorId: String?,
        val actions: List<Action>,
    ) : Place(), Branded {
        /**
         * Null whenever operatorId is null.
         */
        override val brandId: String? get() = operatorId
    }

    data class CarSharingStation(
        override val id: String,
        val gisTypeId: String?,
        val name: String,
        val position: LatLng,
        val operatorId: String?,
        val actions: List<Action>,
    ) : Place(), Branded {
        override val brandId: String? get() = operatorId
    }

    data class ChargingStation(
        override val id: String,
        val gisTypeId: String?,
        val name: String,
        val position: LatLng,
        val operatorId: String?,
        val actions: List<Action>,
    ) : Place(), Branded {
        override val brandId: String? get() = operatorId
    }

    /**
     * Not Branded, so its networkId is not exposed as a brandId.
     */
    data class PointOfSale(
        override val id: String,
        val networkId: String?,
        val latLng: LatLng,
        val name: String,
        val info: String?,
        val actions: List<Action>,
    ) : Place()

    /**
     * autonomy, batteryLevel and plateNumber may be null, while the three state flags are always
     * set.
     */
    data class FreeFloatingVehicle(
        override val id: String,
        val gisTypeId: String?,
        val position: LatLng,
        val name: String,
        val address: String?,
        val city: String,
        val modes: Modes,
        val description: String?,
        val autonomy: Int?,
        val batteryLevel: Int?,
        val plateNumber: String?,
        val isDisabled: Boolean,
        val isLocked: Boolean,
        val isReserved: Boolean,
        val operatorId: String?,
        val actions: List<Action>,
    ) : Place(), Branded {
        override val brandId: String? get() = operatorId
    }

    /**
     * Counts are -1 when the server does not give them.
     */
    data class KickScooterStation(
        override val id: String,
        val gisTypeId: String?,
        val position: LatLng,
        val name: String,
        val operatorId: String?,
        val availableVehicles: Int,
        val availableDocks: Int,
        val capacity: Int,
        val actions: List<Action>,
        val docks: List<Dock>,
    ) : Place(), Branded {
        override val brandId: String? get() = operatorId

        /**
         * vehicleId is required, while the charging, secured and battery values may be null, so a
         * null there is a separate case from false or zero.
         */
        data class Dock(
            val id: String,
            val name: String,
            val vehicleId: String,
            val vehicleName: String?,
            val isCharging: Boolean?,
            val isSecured: Boolean?,
            val battery: Int?,
            val status: Status,
            val actions: List<Action>,
        ) {
            /**
             * Non-null on each Dock, unlike the optional dock values.
             */
            enum class Status {
                AVAILABLE,
                UNAVAILABLE,
            }
        }
    }
}
