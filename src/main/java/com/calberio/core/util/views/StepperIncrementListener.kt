/*
 * Click handler that raises a stepper's value by one, never above its maximum, then reports and
 * shows the new value.
 */
package com.calberio.core.util.views

import android.view.View
import android.widget.TextView
import com.calberio.core.data.view.ViewInfo

internal class StepperIncrementListener(
    private val valueView: TextView,
    private val builder: ViewBuilder,
    private val stepperInfo: ViewInfo.Stepper
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Example: with maxValue 5 and value 4, a click gives 5. Later clicks change nothing and
        // send no event.
        if (stepperInfo.resultValue < stepperInfo.maxValue) {
            stepperInfo.resultValue += 1
            val value: Int = stepperInfo.resultValue
            builder.eventBlock?.invoke(
                stepperInfo.fieldId,
                value
            )
            valueView.text = value.toString()
        }
    }
}
