package com.calberio.core.util.views

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Stacks views in a ConstraintLayout, one under the other, separated by the default spacing.
 * Each view gets its connect block, called with the id of the view above (or the parent) and its
 * own id. Field changes are reported to eventBlock with the field id and the new value.
 */
@ViewBuilderMarker
class ViewBuilder(private val layout: ConstraintLayout, private val defaultSpacing: Rect) {

    var eventBlock: ((fieldId: String, value: Any) -> Unit)? = null

    private val entries = mutableListOf<Pair<View, (ConstraintSet, Int, Int) -> Unit>>()

    fun add(view: View, connectBlock: (ConstraintSet, Int, Int) -> Unit) {
        if (view.id == View.NO_ID) view.id = View.generateViewId()
        if (view.parent == null) layout.addView(view)
        entries.add(view to connectBlock)
    }

    fun applyConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        var previousId = ConstraintSet.PARENT_ID
        entries.forEach { (view, connectBlock) ->
            val id = view.id
            constraintSet.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
            constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, defaultSpacing.left)
            constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, defaultSpacing.right)
            if (previousId == ConstraintSet.PARENT_ID) {
                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, defaultSpacing.top)
            } else {
                constraintSet.connect(id, ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM, defaultSpacing.top + defaultSpacing.bottom)
            }
            connectBlock(constraintSet, previousId, id)
            previousId = id
        }
        constraintSet.applyTo(layout)
    }
}
