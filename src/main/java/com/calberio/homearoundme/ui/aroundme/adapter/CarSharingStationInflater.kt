/*
 * Inflates the car sharing station row's view binding with false, so the parent only supplies
 * layout params and the caller attaches the returned row itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCarSharingStationBinding

internal object CarSharingStationInflater: Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemCarSharingStationBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AroundMeBottomSheetItemCarSharingStationBinding = AroundMeBottomSheetItemCarSharingStationBinding.inflate(inflater, parent, false)
}
