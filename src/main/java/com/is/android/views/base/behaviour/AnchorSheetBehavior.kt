package com.`is`.android.views.base.behaviour

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * A bottom sheet that also stops at an anchor between collapsed and expanded. Its nested scrolling
 * child, the list that drags the sheet, can be set when several lists share the sheet.
 */
class AnchorSheetBehavior : BottomSheetBehavior<View> {

    constructor() : super() {
        isFitToContents = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFitToContents = false
    }

    fun setNestedScrollingChildRef(view: View) {
        nestedScrollingChildRef.set(this, WeakReference(view))
    }

    /**
     * The sheet finds its scrolling child again at its next layout.
     */
    fun resetNestedScrollingChildRef() {
        nestedScrollingChildRef.set(this, null)
    }

    private companion object {
        // BottomSheetBehavior keeps its scrolling child in a package-private field.
        val nestedScrollingChildRef: Field =
            BottomSheetBehavior::class.java.getDeclaredField("nestedScrollingChildRef").apply { isAccessible = true }
    }
}
