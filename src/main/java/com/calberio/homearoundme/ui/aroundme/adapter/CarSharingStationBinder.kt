/*
 * Fills a car sharing station row by passing the CarSharingStation to the data variable of the
 * view binding that CarSharingStationInflater creates.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCarSharingStationBinding

internal object CarSharingStationBinder:
    Function3<CarSharingStation, AroundMeBottomSheetItemCarSharingStationBinding, List<Any>, Unit> {
    override fun invoke(
        item: CarSharingStation,
        binding: AroundMeBottomSheetItemCarSharingStationBinding,
        payloads: List<Any>
    ) = binding.setData(item)
}
