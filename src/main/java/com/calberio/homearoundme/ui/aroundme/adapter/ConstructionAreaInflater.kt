/*
 * Inflates the zone-disruption row binding used for construction areas; passing false leaves
 * attaching to the caller, while parent still supplies the layout params.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneDisruptionBinding

internal object ConstructionAreaInflater :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemZoneDisruptionBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemZoneDisruptionBinding =
        AroundMeBottomSheetItemZoneDisruptionBinding.inflate(inflater, parent, false)
}
