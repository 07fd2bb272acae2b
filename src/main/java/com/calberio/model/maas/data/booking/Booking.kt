/*
 * Describes one booking: its operator, required start date, optional end, addresses, positions,
 * route shapes, price and a nested vehicle. The overall state is held in status, which is always
 * set, while trip progress sits in the separately nullable tripStatus.
 */
package com.calberio.model.maas.data.booking

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.maas.data.Price
import java.util.Date

data class Booking(
    val endDate: Date?,
    val id: String,
    val mode: String,
    val brand: AppNetwork.Operator,
    val startDate: Date,
    val driverName: String?,
    val vehicle: Vehicle?,
    val status: Status,
    val tripStatus: TripStatus?,
    val typeActions: List<Action>,
    val startAddress: String?,
    val endAddress: String?,
    val startPosition: LatLng?,
    val endPosition: LatLng?,
    val shapes: List<String>,
    val price: Price?
) {

    /**
     * Both enums declare CANCELED, but they remain distinct types, so the two values never compare
     * equal.
     */
    enum class Status {
        REQUESTED, ONGOING, PAUSED, CONFIRMED, PAST, CANCELED;
    }

    enum class TripStatus {
        DRIVER_COMING, DRIVER_AT_PICK_UP, CLIENT_ON_BOARD, FINISHED, CANCELED
    }

    /**
     * A separate type from com.calberio.model.maas.data.Vehicle; every field here is
     * nullable, id included.
     */
    data class Vehicle(
        val category: String?,
        val engineType: String?,
        val brand: String?,
        val id: String?,
        val name: String?,
        val model: String?,
        val plate: String?,
        val position: LatLng?
    )
}
