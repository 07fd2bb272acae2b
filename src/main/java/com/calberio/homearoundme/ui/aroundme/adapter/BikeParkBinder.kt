/*
 * Fills a bike park row by passing the BikePark to the data variable of the view binding that
 * BikeParkInflater creates.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeParkBinding

internal object BikeParkBinder:
    Function3<BikePark, AroundMeBottomSheetItemBikeParkBinding, List<Any>, Unit> {
    override fun invoke(
        item: BikePark,
        binding: AroundMeBottomSheetItemBikeParkBinding,
        payloads: List<Any>
    ) = binding.setData(item)
}
