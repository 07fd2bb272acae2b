/*
 * Parcelable context that identifies a charging station by its place item id.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class ChargingStationContext : Parcelable {
    @Parcelize
    data class Place(val placeItemId: String) :
        ChargingStationContext()
}
