/*
 * A constraint callback that ignores its set and both ids, changing nothing.
 */
package com.calberio.core.util.views

import androidx.constraintlayout.widget.ConstraintSet

internal object StepperNoOpConnectBlock : (ConstraintSet, Int, Int) -> Unit {
    override fun invoke(constraintSet: ConstraintSet, startId: Int, endId: Int) = Unit
}
