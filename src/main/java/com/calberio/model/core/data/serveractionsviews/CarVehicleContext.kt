/*
 * Sealed, parcelable choice of vehicle context: Form carries no data, Place carries a place item
 * id, and PlacePoi carries that id plus a Poi.
 */
package com.calberio.model.core.data.serveractionsviews

import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import kotlinx.android.parcel.Parcelize

sealed class CarVehicleContext : Parcelable {
    @Parcelize
    object Form : CarVehicleContext()

    @Parcelize
    data class Place(val placeItemId: String) : CarVehicleContext()

    @Parcelize
    data class PlacePoi(val poi: Poi, val placeItemId: String) : CarVehicleContext()
}
