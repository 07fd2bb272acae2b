/*
 * Fills a bike sharing station row by passing the BikeSharingStation to the data variable of the
 * view binding that BikeSharingStationInflater creates.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeSharingStationBinding

internal object BikeSharingStationBinder:
    Function3<BikeSharingStation, AroundMeBottomSheetItemBikeSharingStationBinding, List<Any>, Unit> {
    override fun invoke(
        item: BikeSharingStation,
        binding: AroundMeBottomSheetItemBikeSharingStationBinding,
        payloads: List<Any>
    ) = binding.setData(item)
}
