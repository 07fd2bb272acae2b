/*
 * Lists the fixed set of other-mode tabs, each pairing a transport mode with a title string
 * resource. Each tab's map icon is derived from its mode, and stored names are mapped back to
 * tabs. The sealed hierarchy lets callers match exhaustively over its six objects.
 */
package com.`is`.android.views.othermodes

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.StringRes

import com.calberio.core.data.transport.getDrawableMap
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R

sealed class OtherModesTab(val mode: Modes, @StringRes open val title: Int) {
    object Bike : OtherModesTab(Modes.BIKESHARINGSTATION, R.string.mode_bike_sharing)
    object ParkAndRide : OtherModesTab(Modes.PARKANDRIDE, R.string.parkandride)
    object Car : OtherModesTab(Modes.CARSHARINGSTATION, R.string.mode_carsharing)
    object Park : OtherModesTab(Modes.PARK, R.string.mode_park)
    object RideSharing : OtherModesTab(Modes.RSP, R.string.mode_ride_sharing)
    object CarTraffic : OtherModesTab(Modes.GE_CARTRAFFIC, R.string.mode_car_traffic)

    fun getMapIcon(context: Context): Drawable? = mode.getDrawableMap(context)

    companion object {
        /**
         * Matching is exact and case-sensitive, and the keys differ from the object names; for
         * example, "CARSHARING" yields Car. Any other string, including a differently cased one,
         * throws IllegalArgumentException.
         */
        fun fromString(name: String): OtherModesTab {
            return when (name) {
                "CARSHARING" -> Car
                "BIKE" -> Bike
                "RIDESHARING" -> RideSharing
                "PARK" -> Park
                "PARKANDRIDE" -> ParkAndRide
                "GE_CARTRAFIC" -> CarTraffic
                else -> throw IllegalArgumentException("Other mode tab Fragment type [$name] unknown")
            }
        }
    }
}
