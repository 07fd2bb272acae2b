/*
 * Carries a path's color and its points through a Parcel, so that
 * PolylineTools.drawPolylineDataList can draw the path again.
 */
package com.`is`.android.tools

import android.os.Parcel
import android.os.Parcelable
import com.`is`.android.components.view.ParcelableArrayListLatLng

/**
 * A path drawn in one color.
 */
class PolylineData(val color: Int, val points: ParcelableArrayListLatLng) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: color first, then points. A null read for points
     * becomes an empty list, and draw skips a list with fewer than two points.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(ParcelableArrayListLatLng::class.java.classLoader) ?: ParcelableArrayListLatLng()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeParcelable(points, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PolylineData> {
        override fun createFromParcel(parcel: Parcel): PolylineData = PolylineData(parcel)

        override fun newArray(size: Int): Array<PolylineData?> = arrayOfNulls(size)
    }
}
