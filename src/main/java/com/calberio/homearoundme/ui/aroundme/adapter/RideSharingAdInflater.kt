/*
 * Creates the view binding for a ride-sharing ad row from a layout inflater and the parent view
 * group.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBinding


internal object RideSharingAdInflater :
    Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemRideSharingAdBinding> {
    /**
     * False keeps the row unattached, while the parent still supplies the layout params used to
     * size it.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemRideSharingAdBinding.inflate(inflater, parent, false)
}
