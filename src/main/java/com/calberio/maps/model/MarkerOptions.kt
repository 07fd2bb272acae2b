package com.calberio.maps.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * Settings of a marker to add. Parcelable, so marker lists can be kept in saved state.
 */
class MarkerOptions() : Parcelable {
    var position: LatLng? = null
    var icon: BitmapDescriptor? = null
    var title: String? = null
    /**
     * Defaults to the middle of the bottom edge of the icon.
     */
    var anchorU: Float = 0.5f
    var anchorV: Float = 1f
    var zIndex: Float? = null

    fun position(position: LatLng) = apply { this.position = position }

    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }

    fun title(title: String?) = apply { this.title = title }

    fun anchor(anchorU: Float, anchorV: Float) = apply {
        this.anchorU = anchorU
        this.anchorV = anchorV
    }

    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }

    /**
     * Write order must match the read order in the constructor below: position, title, anchor,
     * zIndex, then the icon's bitmap and resource id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(position, flags)
        parcel.writeString(title)
        parcel.writeFloat(anchorU)
        parcel.writeFloat(anchorV)
        parcel.writeValue(zIndex)
        parcel.writeParcelable(icon?.bitmap, flags)
        parcel.writeValue(icon?.vectorResId)
    }

    private constructor(parcel: Parcel) : this() {
        position = parcel.readParcelable(LatLng::class.java.classLoader)
        title = parcel.readString()
        anchorU = parcel.readFloat()
        anchorV = parcel.readFloat()
        zIndex = parcel.readValue(Float::class.java.classLoader) as Float?
        val bitmap = parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
        val vectorResId = parcel.readValue(Int::class.java.classLoader) as Int?
        // A marker saved without an icon comes back without one.
        if (bitmap != null || vectorResId != null) icon = BitmapDescriptor(bitmap, vectorResId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarkerOptions> {
        override fun createFromParcel(parcel: Parcel): MarkerOptions = MarkerOptions(parcel)

        override fun newArray(size: Int): Array<MarkerOptions?> = arrayOfNulls(size)
    }
}
