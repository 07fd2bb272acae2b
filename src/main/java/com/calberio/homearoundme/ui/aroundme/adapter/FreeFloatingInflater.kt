/*
 * Inflates the free-floating vehicle row binding; false keeps the view unattached so the caller
 * attaches it, while parent still gives the layout params.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemFreeFloatingBinding

internal object FreeFloatingInflater :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemFreeFloatingBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemFreeFloatingBinding =
        AroundMeBottomSheetItemFreeFloatingBinding.inflate(inflater, parent, false)
}
