/*
 * Inflates line_info_view into this RelativeLayout and sets the layout rules in code: the school
 * line view goes after the line icon, and the warning icon goes after the school line,
 * bottom-aligned with the icon. build forwards a Line's fields to the icon view, and
 * showWarningView toggles the warning.
 */
package com.`is`.android.components.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.`is`.android.R
import com.`is`.android.components.drawable.line.LineIconViewV2
import com.`is`.android.databinding.LineInfoViewBinding
import com.`is`.android.domain.network.location.line.Line

/**
 * The icon of a line (line_info_view), followed by its school line and disruption warning icons,
 * hidden until shown.
 */
open class LineInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the inflated views straight into this layout.
     */
    private val binding = LineInfoViewBinding.inflate(LayoutInflater.from(context), this)

    val lineIconView: LineIconViewV2 = binding.lineIconView

    val lineWarningView: ImageView = binding.warningLine

    init {
        // END_OF follows layout direction, so in right-to-left locales the icons are placed to the
        // left.
        lineWarningView.setImageResource(R.drawable.ic_bottom_disruptions)
        (binding.schoolLine.layoutParams as LayoutParams).addRule(END_OF, binding.lineIconView.id)
        (lineWarningView.layoutParams as LayoutParams).apply {
            addRule(END_OF, binding.schoolLine.id)
            addRule(ALIGN_BOTTOM, binding.lineIconView.id)
        }
    }

    fun build(line: Line) {
        lineIconView.build(line.id, line.coloururl, line.textcoloururl, line.sname, line.imageTimestamp, line.imageName)
    }

    open fun showWarningView(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden warning takes no space.
        lineWarningView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
