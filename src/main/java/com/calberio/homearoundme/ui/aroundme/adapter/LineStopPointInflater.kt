/*
 * Inflates the line stop point row binding; false leaves the view unattached for the caller, while
 * parent still supplies its layout params.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopPointBinding

internal object LineStopPointInflater :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemLineStopPointBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemLineStopPointBinding =
        AroundMeBottomSheetItemLineStopPointBinding.inflate(inflater, parent, false)
}
