/*
 * Binds one RideSharingStation to its item layout by handing the whole item to the layout's data
 * variable, so the layout's own binding expressions do the formatting.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingStationBinding

/**
 * RideSharingStation ViewBinder
 */
internal object RideSharingStationBinder :
    (RideSharingStation, AroundMeBottomSheetItemRideSharingStationBinding, List<Any>) -> Unit {
    override fun invoke(
        item: RideSharingStation,
        binding: AroundMeBottomSheetItemRideSharingStationBinding,
        list: List<Any>
    ) {
        // Setting data lets the generated binding refresh every expression that reads this
        // variable.
        binding.data = item
    }
}
