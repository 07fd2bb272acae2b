package com.`is`.android.components.drawable.line

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.calberio.core.util.LineIconLoader
import com.`is`.android.sharedextensions.parseColor

/**
 * Icon of a line: its picture, or its short name in its colors.
 */
class LineIconViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        adjustViewBounds = true
    }

    /**
     * @param lineColor background color, hex
     * @param textLineColor text color, hex
     */
    fun build(id: String, lineColor: String?, textLineColor: String?, sname: String?, imageTimestamp: String?, imageName: String?) {
        LineIconLoader.getInstance().loadLineDrawable(
            context = context,
            line = id,
            timestamp = imageTimestamp,
            imageName = imageName,
            backgroundColor = lineColor.parseColor(Color.BLACK),
            textColor = textLineColor.parseColor(Color.WHITE),
            text = sname,
            target = this
        )
    }
}
