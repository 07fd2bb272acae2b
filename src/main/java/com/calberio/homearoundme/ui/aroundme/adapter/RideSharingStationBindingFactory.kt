/*
 * Inflates the ride-sharing station item layout and returns a fresh generated binding on every
 * call.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingStationBinding

/**
 * RideSharingStation ViewBindingFactory
 */
internal object RideSharingStationBindingFactory :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemRideSharingStationBinding {
    /**
     * Passing false keeps the view detached, so parent only supplies layout parameters and
     * attaching the view is left to the caller.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        AroundMeBottomSheetItemRideSharingStationBinding.inflate(inflater, parent, false)
}
