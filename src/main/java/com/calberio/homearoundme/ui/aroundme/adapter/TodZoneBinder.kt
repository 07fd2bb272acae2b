/*
 * Binds a TodZone to its item layout by setting the layout's data variable to the whole zone.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.TodZone
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneTodBinding

/**
 * TodZone ViewBinder
 */
internal object TodZoneBinder : (TodZone, AroundMeBottomSheetItemZoneTodBinding, List<Any>) -> Unit {
    override fun invoke(
        item: TodZone,
        binding: AroundMeBottomSheetItemZoneTodBinding,
        list: List<Any>
    ) {
        // The layout's binding expressions then read the zone's fields from this variable.
        binding.data = item
    }
}
