/*
 * Carries a title, a description and an optional Link, read by Gson from the annotated keys, and
 * parcels them. The outer writer writes both strings, then a 1/0 flag, then hands the same parcel
 * to Link's writer. The outer CREATOR reads in that order and calls Link.CREATOR only when the
 * flag is nonzero. Link writes just its two strings with no flag of its own, so reading it relies
 * on the caller having checked the flag.
 */
package com.`is`.android.domain.trip

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PricingInformation(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("link")
    val link: Link? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PricingInformation> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                PricingInformation(
                    title = readString(),
                    description = readString(),
                    link = if (readInt() != 0) Link.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PricingInformation?>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Pricing's writer also calls this directly with flags 0, so this layout must stay in step
     * with CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(description)
            writeInt(if (link != null) 1 else 0)
            link?.writeToParcel(dest, 0)
        }
    }

    data class Link(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("label")
        val label: String? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Link> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Link(
                        url = readString(),
                        label = readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Link?>(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Null url or label is handled per string by writeString, so no presence flag is needed.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(url)
                writeString(label)
            }
        }

    }
}
