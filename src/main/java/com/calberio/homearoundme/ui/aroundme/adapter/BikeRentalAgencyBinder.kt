/*
 * Fills a bike rental agency row by passing the BikeRentalAgency to the data variable of the view
 * binding that BikeRentalAgencyInflater creates.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeRentalAgencyBinding

internal object BikeRentalAgencyBinder:
    Function3<BikeRentalAgency, AroundMeBottomSheetItemBikeRentalAgencyBinding, List<Any>, Unit> {
    override fun invoke(
        item: BikeRentalAgency,
        binding: AroundMeBottomSheetItemBikeRentalAgencyBinding,
        payloads: List<Any>
    ) = binding.setData(item)
}
