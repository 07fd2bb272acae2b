/*
 * Binds a ParkAndRide item to its row by handing the whole item to the generated binding, which
 * then fills the layout's views.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkAndRideBinding


internal object ParkAndRideBinder : Function3<ParkAndRide, AroundMeBottomSheetItemParkAndRideBinding, List<Any>, Unit> {
    override fun invoke(item: ParkAndRide, binding: AroundMeBottomSheetItemParkAndRideBinding, payloads: List<Any>) {
        // The payloads list is not read, so a partial update rebinds the full item.
        binding.data = item
    }
}
