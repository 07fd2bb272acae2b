/*
 * Inflates the stop area item layout and returns a fresh generated binding on each call.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopAreaBinding

/**
 * StopArea ViewBindingFactory
 */
internal object StopAreaBindingFactory :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemLineStopAreaBinding {
    /**
     * parent supplies only layout parameters, and the view is not attached to it.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemLineStopAreaBinding.inflate(inflater, parent, false)
}
