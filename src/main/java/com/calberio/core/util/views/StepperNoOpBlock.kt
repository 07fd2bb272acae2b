/*
 * A view callback that ignores its view and has no effect.
 */
package com.calberio.core.util.views

import android.view.View

internal object StepperNoOpBlock : (View) -> Unit {
    override fun invoke(view: View) = Unit

}
