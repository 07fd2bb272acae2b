/*
 * Binds a RideSharingPark item to its row by setting it as the binding's data; the layout's views
 * then read from it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingParkBinding


internal object RideSharingParkBinder : Function3<RideSharingPark, AroundMeBottomSheetItemRideSharingParkBinding, List<Any>, Unit> {
    /**
     * Payloads are not inspected, so a partial update still rebinds the full item.
     */
    override fun invoke(item: RideSharingPark, binding: AroundMeBottomSheetItemRideSharingParkBinding, payloads: List<Any>) {
        binding.data = item
    }
}
