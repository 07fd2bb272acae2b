/*
 * Binds a kick scooter station row by handing the item to the layout's data variable; payloads are
 * ignored, so each bind sets the full item again.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemKickscooterStationBinding

internal object KickScooterStationBinder : (KickScooterStation, AroundMeBottomSheetItemKickscooterStationBinding, List<Any>) -> Unit {
    override fun invoke(
        item: KickScooterStation,
        binding: AroundMeBottomSheetItemKickscooterStationBinding,
        payloads: List<Any>
    ) {

        binding.setData(item)
    }
}
