/*
 * Lays out one view per ModeLineItem in wrapping rows: a line icon when the item has a line, else
 * a text label, else a mode icon. Setting items and calling setLimitItems each rebuild every child
 * through display, so they can be called in either order. When limiting, the number of items left
 * out follows as a final text label.
 */
package com.`is`.android.components.layouts.modeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.components.drawable.line.LineIconViewV2
import com.`is`.android.components.view.ModeIconView
import com.`is`.android.databinding.ModesLinesFlowLayoutTextViewBinding
import com.`is`.android.tools.Tools
import org.apmem.tools.layouts.FlowLayout

/**
 * Lines and modes in rows. With a limit, the items past it are replaced by "+n".
 */
class ModesLinesFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlowLayout(context, attrs) {

    private var limitItems = false
    private var maxItems = 0

    var items: List<ModeLineItem> = emptyList()
        set(value) {
            field = value
            display()
        }

    /**
     * With limit, at most maxItems items are shown.
     */
    fun setLimitItems(limit: Boolean, maxItems: Int) {
        limitItems = limit
        this.maxItems = maxItems
        display()
    }

    private fun display() {
        removeAllViews()
        // Example: with 7 items and maxItems 5, the first 5 are shown, hidden is 2, and "+2"
        // follows; a maxItems of 0 shows only the count, and a negative one makes take throw.
        val shown = if (limitItems) items.take(maxItems) else items
        shown.forEach { addItem(it) }
        val hidden = items.size - shown.size
        if (hidden > 0) addText("+$hidden")
    }

    private fun addItem(item: ModeLineItem) {
        // Each icon is 20 dp high, with a 2 dp margin on every side, converted to whole pixels;
        // line icons take their own width.
        val size = Tools.convertDpToPixel(ICON_SIZE_DP, context).toInt()
        val margin = Tools.convertDpToPixel(MARGIN_DP, context).toInt()
        val line = item.line
        when {
            line != null -> addView(LineIconViewV2(context).apply {
                build(line.id, line.coloururl, line.textcoloururl, line.sname, line.imageTimestamp, line.imageName)
            }, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size).apply { setMargins(margin, margin, margin, margin) })
            // A line wins over text: text shows only when line is null, and the mode icon only
            // when both are null, even if mode is null as well.
            item.text != null -> addText(item.text)
            else -> addView(ModeIconView(context).apply { build(item.mode) },
                LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
        }
    }

    private fun addText(text: String) {
        // Inflated attached to this layout, so the label is added as the last child.
        ModesLinesFlowLayoutTextViewBinding.inflate(LayoutInflater.from(context), this, true).root.text = text
    }

    companion object {
        private const val ICON_SIZE_DP = 20f
        private const val MARGIN_DP = 2f
    }
}
