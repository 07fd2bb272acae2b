/*
 * Inflates the bike rental agency row's view binding with false, so the parent only supplies
 * layout params and the caller attaches the returned row.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeRentalAgencyBinding

internal object BikeRentalAgencyInflater: Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemBikeRentalAgencyBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AroundMeBottomSheetItemBikeRentalAgencyBinding = AroundMeBottomSheetItemBikeRentalAgencyBinding.inflate(inflater, parent, false)
}
