/*
 * Parcelable pair of vehicle and brand ids, passable through Android bundles.
 */
package com.calberio.model.maas.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QrCodeVehicle(
    val id: String,
    val brandId: String,
) : Parcelable
