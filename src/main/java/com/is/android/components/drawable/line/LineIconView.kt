/*
 * Sizes an image view to a line's icon height, then hands the line's id, image stamp, image name,
 * colors and short name to the shared LineIconLoader, which fills this view. build sets maxHeight
 * before the load starts. adjustViewBounds is set in init, so the icon keeps its aspect ratio
 * within that height.
 */
package com.`is`.android.components.drawable.line

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.calberio.core.util.LineIconLoader
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.tools.Tools

/**
 * Icon of a line: its picture, or its short name in its colors.
 */
class LineIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        adjustViewBounds = true
    }

    /**
     * @param large at the size of a toolbar logo
     */
    fun build(line: Line, large: Boolean) {
        // Converts 24 dp, or 32 dp when large, to pixels for the screen density and truncates to a
        // whole pixel; at density 2 the large height is 64 px.
        maxHeight = Tools.convertDpToPixel(if (large) LARGE_HEIGHT_DP else HEIGHT_DP, context).toInt()
        // Black and white are the fallbacks given to parseColor for the background and text
        // colors.
        LineIconLoader.getInstance().loadLineDrawable(
            context = context,
            line = line.id,
            timestamp = line.imageTimestamp,
            imageName = line.imageName,
            backgroundColor = line.coloururl.parseColor(Color.BLACK),
            textColor = line.textcoloururl.parseColor(Color.WHITE),
            text = line.sname,
            target = this
        )
    }

    companion object {
        private const val HEIGHT_DP = 24f
        private const val LARGE_HEIGHT_DP = 32f
    }
}
