/*
 * Inflates the charging station row's view binding with false, so the parent only supplies layout
 * params and the caller attaches the returned row.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemChargingStationBinding

internal object ChargingStationInflater: Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemChargingStationBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AroundMeBottomSheetItemChargingStationBinding = AroundMeBottomSheetItemChargingStationBinding.inflate(inflater, parent, false)
}
