/*
 * Holds one action description that Gson fills from JSON keys such as actionType, uri and
 * mobileLink, and lets it pass between Android components as a Parcelable. writeToParcel writes
 * the fields in declaration order and CREATOR.createFromParcel reads them back in that same order,
 * so the two methods must change together. Nullable Booleans and the nested MobileLink each get a
 * leading int flag so that null survives the round trip.
 */
package com.calberio.webservice.core.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionResponse(
    @SerializedName("actionType")
    var actionType: String? = null,
    @SerializedName("elementType")
    val elementType: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("labelKey")
    val labelKey: String? = null,
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("mobileLink")
    val mobileLink: MobileLink? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("internalLink")
    val internalLink: Boolean? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeString(elementType)
        // A null Boolean writes a single 0, while a present one writes 1 and then its value, so
        // enabled=false writes 1,0 and null writes just 0.
        if (enabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(labelKey)
        parcel.writeString(uri)
        // The flag tells the reader whether a MobileLink follows; without it a null link could not
        // be told apart from the next string.
        if (mobileLink != null) {
            parcel.writeInt(1)
            mobileLink.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(phoneNumber)

        if (internalLink != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (internalLink) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class MobileLink(
        @SerializedName("android")
        val android: String? = null
    ) : Parcelable {

        /**
         * MobileLink writes exactly one string, and its CREATOR reads exactly one back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(android)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MobileLink> {
            override fun createFromParcel(parcel: Parcel): MobileLink {
                return MobileLink(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MobileLink?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ActionResponse> {
        override fun createFromParcel(parcel: Parcel): ActionResponse {
            // Each argument consumes parcel data in write order, so inserting or reordering a
            // field on only one side shifts every later read.
            return ActionResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let {
                    // This reads only the single string written by MobileLink.writeToParcel and
                    // leaves the parcel positioned at phoneNumber.
                    MobileLink.CREATOR.createFromParcel(
                        parcel
                    )
                },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<ActionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
