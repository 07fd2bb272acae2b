package com.calberio.core.util.views

import android.view.View
import com.google.android.material.switchmaterial.SwitchMaterial
import com.calberio.core.data.view.ViewInfo

internal class SwitchClickListener(
    private val switchView: SwitchMaterial,
    private val builder: ViewBuilder,
    private val viewInfo: ViewInfo.Switch
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The stored value is flipped first, then shown and reported, so successive clicks
        // alternate.
        val value: Boolean = viewInfo.resultValue.not()

        switchView.isChecked = value

        builder.eventBlock?.invoke(
            viewInfo.fieldId,
            value
        )

        viewInfo.resultValue = value
    }
}
