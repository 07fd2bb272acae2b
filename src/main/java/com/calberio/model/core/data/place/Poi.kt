package com.calberio.model.core.data.place

import android.os.Parcel
import android.os.Parcelable
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import java.io.Serializable

/**
 * A place the user can travel from, to or through. [id] is the server's place id; a bare position
 * gets an id made of its coordinates.
 */
data class Poi(
    val name: String,
    val city: String? = null,
    val postalCode: String? = null,
    val type: String = TYPE_ADDRESS,
    val latLng: LatLng,
    var id: String = positionId(latLng),
    val modes: List<Modes> = emptyList(),
) : Parcelable, Serializable {

    /** The id sent to the server for this place. */
    val placeId: String
        get() = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(city)
        parcel.writeString(postalCode)
        parcel.writeString(type)
        parcel.writeParcelable(latLng, flags)
        parcel.writeString(id)
        parcel.writeStringList(modes.map { it.name })
    }

    override fun describeContents(): Int = 0

    // LatLng is not Serializable, so Java serialization goes through a proxy holding plain values.
    private fun writeReplace(): Any = SerialForm(name, city, postalCode, type, latLng.latitude, latLng.longitude, id, modes)

    private class SerialForm(
        val name: String,
        val city: String?,
        val postalCode: String?,
        val type: String,
        val latitude: Double,
        val longitude: Double,
        val id: String,
        val modes: List<Modes>,
    ) : Serializable {
        private fun readResolve(): Any = Poi(name, city, postalCode, type, LatLng(latitude, longitude), id, modes)
    }

    companion object CREATOR : Parcelable.Creator<Poi> {
        const val TYPE_ADDRESS = "ADDRESS"

        fun positionId(latLng: LatLng): String = "${latLng.latitude};${latLng.longitude}"

        override fun createFromParcel(parcel: Parcel): Poi = Poi(
            name = parcel.readString()!!,
            city = parcel.readString(),
            postalCode = parcel.readString(),
            type = parcel.readString()!!,
            latLng = parcel.readParcelable(LatLng::class.java.classLoader)!!,
            id = parcel.readString()!!,
            modes = parcel.createStringArrayList()!!.map { Modes.valueOf(it) },
        )

        override fun newArray(size: Int): Array<Poi?> = arrayOfNulls(size)
    }
}
