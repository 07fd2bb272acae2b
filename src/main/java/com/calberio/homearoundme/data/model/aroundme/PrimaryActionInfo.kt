package com.calberio.homearoundme.data.model.aroundme

import androidx.annotation.ColorRes
import com.calberio.model.core.data.action.Action

/**
 * The primary action of the item shown in detail, drawn as a button over the map in the item's
 * colour.
 */
data class PrimaryActionInfo(
    val action: Action,
    @ColorRes val colorRes: Int
)
