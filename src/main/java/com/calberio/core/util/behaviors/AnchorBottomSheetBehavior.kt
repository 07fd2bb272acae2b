package com.calberio.core.util.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet that also stops at an anchor between collapsed and expanded, the half-expanded
 * state.
 */
class AnchorBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super() {
        isFitToContents = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFitToContents = false
    }

    /**
     * Follows the sheet's state changes and moves.
     */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()
}
