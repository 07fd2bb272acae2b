/*
 * Creates the view binding for a ParkAndRide row from a layout inflater and the parent view group.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkAndRideBinding


internal object ParkAndRideInflater :
    Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemParkAndRideBinding> {
    /**
     * Passing false uses the parent's layout params to size the row but leaves attaching it to the
     * caller.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemParkAndRideBinding.inflate(inflater, parent, false)
}
