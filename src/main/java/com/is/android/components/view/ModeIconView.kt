/*
 * Shows the drawable resource that getDrawable maps the mode to. When that mapping gives null, it
 * clears the image and sets the view GONE. A null mode is passed to getDrawable as it is.
 */
package com.`is`.android.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.calberio.core.data.transport.getDrawable
import com.calberio.model.core.data.transport.Modes

/**
 * Icon of a transport mode; hidden for a mode without icon.
 */
class ModeIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun build(mode: Modes?) {
        val icon = mode.getDrawable()
        // Clearing the image keeps a reused view from showing the previous mode's icon.
        if (icon != null) setImageResource(icon) else setImageDrawable(null)
        visibility = if (icon != null) View.VISIBLE else View.GONE
    }
}
