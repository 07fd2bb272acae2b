/*
 * Inflates the TodZone item layout without attaching it to parent and returns the new generated
 * binding.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneTodBinding

/**
 * TodZone ViewBindingFactory
 */
internal object TodZoneBindingFactory :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemZoneTodBinding {
    /**
     * Each call produces a separate binding and view.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemZoneTodBinding.inflate(inflater, parent, false)
}
