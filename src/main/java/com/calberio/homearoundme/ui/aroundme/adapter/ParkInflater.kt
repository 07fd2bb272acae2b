/*
 * Creates the view binding for a Park row from a layout inflater and the parent view group.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkBinding


internal object ParkInflater : Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemParkBinding> {
    /**
     * False keeps the new row detached from the parent, which only supplies layout params.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemParkBinding.inflate(inflater, parent, false)
}
