/*
 * Click handler that lowers a stepper's value by one, never below its minimum, then reports and
 * shows the new value.
 */
package com.calberio.core.util.views

import android.view.View
import android.widget.TextView
import com.calberio.core.data.view.ViewInfo

internal class StepperDecrementListener(
    private val valueView: TextView,
    private val builder: ViewBuilder,
    private val stepperInfo: ViewInfo.Stepper
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Example: with minValue 0 and value 1, a click gives 0. A further click changes and
        // reports nothing.
        if (stepperInfo.resultValue > stepperInfo.minValue) {
            stepperInfo.resultValue -= 1
            val value: Int = stepperInfo.resultValue

            builder.eventBlock?.invoke(
                stepperInfo.fieldId,
                value
            )

            valueView.text = value.toString()
        }
    }
}
