/*
 * Holds a user's registration details and makes them Parcelable. The parcel constructor reads the
 * fields in exactly the order that writeToParcel writes them.
 */
package com.calberio.model.authentication.data

import android.os.Parcel
import android.os.Parcelable

data class RegisterUser(
    val lastName: String,
    val firstName: String,
    val email: String,
    val password: String,
    val phone: String?,
    val birthDate: String?,
) : Parcelable {
    /**
     * The `!!` assertions throw if any of the first four strings comes back null; phone and birth
     * date may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(phone)
        parcel.writeString(birthDate)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a companion named CREATOR when it rebuilds instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RegisterUser> {
        override fun createFromParcel(parcel: Parcel): RegisterUser = RegisterUser(parcel)

        override fun newArray(size: Int): Array<RegisterUser?> = arrayOfNulls(size)
    }
}
