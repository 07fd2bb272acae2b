package com.calberio.navigation.bottomsheet

import androidx.annotation.StringRes

/**
 * A screen shown in the bottom sheet, with the title shown above it.
 */
interface BottomSheetFragment {
    @get:StringRes
    val bottomSheetTitle: Int?
}
