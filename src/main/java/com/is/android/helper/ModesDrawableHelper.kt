/*
 * Builds small ImageViews showing a transport mode's icon, sized and spaced in dp from the
 * application context.
 */
package com.`is`.android.helper

import android.view.ViewGroup
import android.widget.ImageView
import com.calberio.core.data.transport.getDrawable
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.ISApp
import com.`is`.android.tools.Tools

object ModesDrawableHelper {

    private const val ICON_SIZE_DP = 20f
    private const val ICON_MARGIN_DP = 2f

    /**
     * A small icon of the mode, null for a mode without icon.
     */
    @JvmStatic
    fun getImageView(mode: Modes): ImageView? {
        // The drawable is a resource id, passed to setImageResource below.
        val icon = mode.getDrawable() ?: return null
        val context = ISApp.appContext
        val size = Tools.convertDpToPixel(ICON_SIZE_DP, context).toInt()
        val margin = Tools.convertDpToPixel(ICON_MARGIN_DP, context).toInt()
        return ImageView(context).apply {
            setImageResource(icon)
            // The margin is set only at the end, so icons placed side by side in a row are spaced
            // apart.
            layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { marginEnd = margin }
        }
    }
}
