/*
 * Fills one charging-station row: the whole item goes to the layout's data variable, then the
 * station-count text color is set in code from nbStations.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemChargingStationBinding
import com.`is`.android.sharedextensions.getCompatColor

internal object ChargingStationBinder : (ChargingStation, AroundMeBottomSheetItemChargingStationBinding, List<Any>) -> Unit {

    /**
     * Payloads are ignored, so every bind applies the full item again; any count other than zero,
     * negative values included, gets the green color.
     */
    override fun invoke(
        item: ChargingStation,
        binding: AroundMeBottomSheetItemChargingStationBinding,
        payloads: List<Any>
    ) {
        binding.data = item
        // Red when no station is left, green otherwise
        binding.nbStation.setTextColor(
            binding.root.context.getCompatColor(
                if (item.nbStations == 0) R.color.real_time_red else R.color.real_time_green
            )
        )
    }
}
