/*
 * Binds a PointOfSale item to its row by setting it as the binding's data; the layout's views then
 * read from it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfSaleBinding


internal object PointOfSaleBinder :
    Function3<PointOfSale, AroundMeBottomSheetItemPointOfSaleBinding, List<Any>, Unit> {
    /**
     * The payloads argument is unused, so each call rebinds the whole item.
     */
    override fun invoke(item: PointOfSale, binding: AroundMeBottomSheetItemPointOfSaleBinding, payloads: List<Any>) {
        binding.data = item
    }
}
