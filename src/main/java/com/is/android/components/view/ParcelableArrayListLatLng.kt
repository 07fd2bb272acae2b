/*
 * An ArrayList of LatLng that writes itself into a Parcel as a typed list; CREATOR rebuilds it
 * from the Parcel by reading the items back in the order they were written.
 */
package com.`is`.android.components.view

import android.os.Parcel
import android.os.Parcelable
import com.calberio.maps.model.LatLng

/**
 * A list of points that can be put in a Parcel.
 */
class ParcelableArrayListLatLng() : ArrayList<LatLng>(), Parcelable {

    private constructor(parcel: Parcel) : this() {
        parcel.readTypedList(this, LatLng.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(this)
    }

    /**
     * The contents hold no file descriptors, so no flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableArrayListLatLng> {
        override fun createFromParcel(parcel: Parcel): ParcelableArrayListLatLng = ParcelableArrayListLatLng(parcel)

        override fun newArray(size: Int): Array<ParcelableArrayListLatLng?> = arrayOfNulls(size)
    }
}
