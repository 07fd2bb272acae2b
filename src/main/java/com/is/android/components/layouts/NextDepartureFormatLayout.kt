/*
 * Hosts one switch, labeled with the minutes unit and vertically centered. Checked means
 * departures are shown in minutes. initView sets the starting state and the callback, and the
 * switch listener then forwards each later change.
 */
package com.`is`.android.components.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.`is`.android.R

/**
 * Menu switch between next departures shown in minutes or at their time.
 */
class NextDepartureFormatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface NextDepartureFormatCallback {
        fun onChangeFormatClicked(displayInMinutes: Boolean)
    }

    /**
     * Null until initView, so a change before then reaches no one.
     */
    private var callback: NextDepartureFormatCallback? = null

    private val formatSwitch = SwitchCompat(context).apply {
        setText(R.string.suffix_unit_minutes)
        setOnCheckedChangeListener { _, isChecked -> callback?.onChangeFormatClicked(isChecked) }
    }

    init {
        addView(formatSwitch, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
    }

    /**
     * Shows displayInMinutes and tells callback of the changes made by the user.
     */
    fun initView(callback: NextDepartureFormatCallback, displayInMinutes: Boolean) {
        // The callback is cleared while the starting state is set, so this change made in code
        // fires no onChangeFormatClicked. Only changes after this reach the new callback.
        this.callback = null
        formatSwitch.isChecked = displayInMinutes
        this.callback = callback
    }
}
