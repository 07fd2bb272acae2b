/*
 * Binds a Park item to its row by assigning it as the binding's data; the layout's views then read
 * from it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkBinding


internal object ParkBinder : Function3<Park, AroundMeBottomSheetItemParkBinding, List<Any>, Unit> {
    /**
     * Payloads are ignored, so every call rebinds the entire Park item.
     */
    override fun invoke(item: Park, binding: AroundMeBottomSheetItemParkBinding, payloads: List<Any>) {
        binding.data = item
    }
}
