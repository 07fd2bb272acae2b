/*
 * Inflates the bike park row's view binding with false, so the parent only supplies layout params
 * and the caller attaches the returned row itself.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeParkBinding

internal object BikeParkInflater: Function2<LayoutInflater, ViewGroup, AroundMeBottomSheetItemBikeParkBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AroundMeBottomSheetItemBikeParkBinding = AroundMeBottomSheetItemBikeParkBinding.inflate(inflater, parent, false)
}
