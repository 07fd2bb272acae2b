/*
 * Parcelable settings model that splits journey modes into a public list and an other list, where
 * each mode option carries an enabled flag and its operators.
 */
package com.`is`.android.data.settings

import android.os.Parcelable
import com.calberio.model.core.data.transport.Modes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SettingsJourneyModeOptions(
    val publicModes: List<ModeOption>,
    val otherModes: List<ModeOption>
) : Parcelable {

    @Parcelize
    data class ModeOption(
        val mode: Modes,
        val enabled: Boolean = true,
        val operators: List<Operator> = emptyList()
    ) : Parcelable

    @Parcelize
    data class Operator(
        val id: String,
        val name: String,
        val iconUrl: String?
    ) : Parcelable
}
