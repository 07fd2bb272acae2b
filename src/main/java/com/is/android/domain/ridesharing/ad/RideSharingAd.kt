package com.`is`.android.domain.ridesharing.ad

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A ride-sharing ad found for a journey.
 */
@Parcelize
data class RideSharingAd(
    @SerializedName("id") val id: String? = null,
) : Parcelable {

    /**
     * How an ad detail screen is opened: with every detail and its actions, or read only from the
     * trip results.
     */
    enum class Context {
        FULL_DETAILS,
        RESULTS_READ_ONLY_DETAILS,
    }
}
