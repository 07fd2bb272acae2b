/*
 * Creates the view binding for a ride-sharing park row from a layout inflater and the parent view
 * group.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingParkBinding


internal object RideSharingParkInflater :
    Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemRideSharingParkBinding> {
    /**
     * False leaves attaching the row to the caller; the parent only provides layout params for
     * sizing.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemRideSharingParkBinding.inflate(inflater, parent, false)
}
