/*
 * Holds a trip's price data, whose JSON keys for Gson come from the annotations, and copies it
 * through Android Parcels. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order. Each nullable value after the currency is preceded by a 1/0 presence flag, and
 * each list by its size. Enums travel as their name strings. PricingInformation is written inline
 * by its own writer and read back by its own CREATOR on the same parcel.
 */
package com.`is`.android.domain.trip

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.ActionResponse
import com.`is`.android.domain.trip.results.JourneyFareInformation

data class Pricing(
    @SerializedName("totalcost")
    val totalCost: Int? = null,
    @SerializedName("currency")
    val currency: String? = null,
    val fareAvailability: FareAvailability? = null,
    val fareSubscriptionCoverage: FareSubscriptionCoverage? = null,
    @SerializedName("fareinformations")
    val fareInformation: List<JourneyFareInformation> = emptyList(),
    val pricingInformation: PricingInformation? = null,
    val actions: List<ActionResponse> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pricing> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Pricing(
                    totalCost = if (readInt() != 0) readInt()
                    else null,
                    currency = readString(),
                    fareAvailability = if (readInt() != 0) FareAvailability.valueOf(readString()!!) else null,
                    fareSubscriptionCoverage = if (readInt() != 0) FareSubscriptionCoverage.valueOf(
                        readString()!!
                    ) else null,
                    fareInformation = (0 until readInt()).map { readParcelable<JourneyFareInformation>(Pricing::class.java.classLoader) } as List<JourneyFareInformation>,
                    pricingInformation = if (readInt() != 0) PricingInformation.CREATOR.createFromParcel(
                        parcel
                    ) else null,
                    actions = (0 until readInt()).map { readParcelable<ActionResponse>(Pricing::class.java.classLoader) } as List<ActionResponse>
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Pricing?>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The order of the writes here is the parcel layout that createFromParcel replays, so any new
     * field must go in the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (totalCost != null) 1 else 0)
            totalCost?.let { writeInt(it) }
            writeString(currency)
            writeInt(if (fareAvailability != null) 1 else 0)
            fareAvailability?.let { writeString(it.name) }
            writeInt(if (fareSubscriptionCoverage != null) 1 else 0)
            fareSubscriptionCoverage?.let { writeString(it.name) }
            writeInt(fareInformation.size)
            fareInformation.forEach { writeParcelable(it, flags) }
            writeInt(if (pricingInformation != null) 1 else 0)
            // Written inline with flags 0, so no class name comes before its fields.
            pricingInformation?.writeToParcel(dest, 0)
            writeInt(actions.size)
            actions.forEach { writeParcelable(it, flags) }
        }
    }
}
