package com.`is`.android.components.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.`is`.android.R
import com.`is`.android.components.drawable.line.LineIconViewV2

/**
 * The icon of a line, with a warning icon on its bottom right corner for its disruptions.
 */
open class LineInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val lineIconView: LineIconViewV2 = LineIconViewV2(context).apply { id = View.generateViewId() }

    val lineWarningView: ImageView = ImageView(context).apply {
        id = View.generateViewId()
        setImageResource(R.drawable.ic_bottom_disruptions)
        visibility = View.GONE
    }

    init {
        addView(lineIconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(lineWarningView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(END_OF, lineIconView.id)
            addRule(ALIGN_BOTTOM, lineIconView.id)
        })
    }

    open fun showWarningView(show: Boolean) {
        lineWarningView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
