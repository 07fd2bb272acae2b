/*
 * Inflates the more-infos row binding; the view is not attached here, and parent only provides the
 * layout params.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemMoreInfosBinding

internal object MoreInfosInflater :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemMoreInfosBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemMoreInfosBinding =
        AroundMeBottomSheetItemMoreInfosBinding.inflate(inflater, parent, false)
}
