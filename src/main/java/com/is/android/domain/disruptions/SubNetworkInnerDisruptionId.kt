/*
 * Parcelable wrapper for a disruption id string, empty by default.
 */
package com.`is`.android.domain.disruptions

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubNetworkInnerDisruptionId(val id: String = "") : Parcelable
