/*
 * Inflates the bike sharing station row's view binding with false, so the parent only supplies
 * layout params and the caller attaches the returned row itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeSharingStationBinding

internal object BikeSharingStationInflater: Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemBikeSharingStationBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AroundMeBottomSheetItemBikeSharingStationBinding = AroundMeBottomSheetItemBikeSharingStationBinding.inflate(inflater, parent, false)
}
