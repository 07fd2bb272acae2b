/*
 * Inflates the kick scooter station row binding; with false the view stays unattached for the
 * caller to add, and parent still provides layout params.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemKickscooterStationBinding

internal object KickScooterStationInflater :
    (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemKickscooterStationBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemKickscooterStationBinding =
        AroundMeBottomSheetItemKickscooterStationBinding.inflate(inflater, parent, false)
}
