/*
 * Latitude/longitude pair that can travel through Android Parcels; JvmField exposes both
 * coordinates as plain fields to Java.
 */
package com.calberio.maps.model

import android.os.Parcel
import android.os.Parcelable

data class LatLng(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
) : Parcelable {

    /**
     * Writes latitude then longitude; createFromParcel reads them back in that same order, so
     * changing the order on either side would swap the coordinates.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LatLng> {
        override fun createFromParcel(parcel: Parcel): LatLng {
            return LatLng(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<LatLng?> {
            return arrayOfNulls(size)
        }
    }
}
