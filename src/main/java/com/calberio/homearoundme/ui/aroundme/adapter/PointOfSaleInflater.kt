/*
 * Creates the view binding for a PointOfSale row from a layout inflater and the parent view group.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfSaleBinding


internal object PointOfSaleInflater :
    Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemPointOfSaleBinding> {
    /**
     * False stops inflate from attaching the row, while the parent still supplies its layout
     * params.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemPointOfSaleBinding.inflate(inflater, parent, false)
}
