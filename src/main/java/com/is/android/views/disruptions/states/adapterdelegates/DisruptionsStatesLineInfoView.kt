/*
 * Customises the shared line info layout for the disruption-state list by resizing and
 * repositioning the line and warning icons once, in the constructor. setEnableState dims only the
 * line icon, and showWarningView hides the warning icon while keeping the space it takes.
 */
package com.`is`.android.views.disruptions.states.adapterdelegates

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.`is`.android.components.layouts.LineInfoLayout
import com.`is`.android.tools.Tools

class DisruptionsStatesLineInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LineInfoLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val ALPHA_30 = 0.3f
        private const val ALPHA_100 = 1.0f
    }

    init {
        val sizeLineIcon: Int = Tools.convertDpToPixel(36f, context).toInt()
        // The cast requires the line icon's layout params to be RelativeLayout params. Every size
        // is given in dp and converted to pixels for this context.
        val layoutParamsLineIcon: RelativeLayout.LayoutParams = lineIconView.layoutParams as RelativeLayout.LayoutParams
        layoutParamsLineIcon.height = sizeLineIcon
        layoutParamsLineIcon.width = sizeLineIcon
        layoutParamsLineIcon.setMargins(
            0,
            0,
            Tools.convertDpToPixel(3f, context).toInt(),
            Tools.convertDpToPixel(6f, context).toInt()
        )
        lineIconView.layoutParams = layoutParamsLineIcon

        val sizeWarningIcon: Int = Tools.convertDpToPixel(22f, context).toInt()
        val layoutParams: RelativeLayout.LayoutParams = lineWarningView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = sizeWarningIcon
        layoutParams.width = sizeWarningIcon
        // The negative left and bottom margins pull the warning icon 16dp back over the line icon
        // and 4dp below it, so that the two overlap.
        layoutParams.setMargins(
            Tools.convertDpToPixel(-16f, context).toInt(),
            0,
            0,
            Tools.convertDpToPixel(-4f, context).toInt()
        )
        lineWarningView.layoutParams = layoutParams
    }

    /**
     * Disabled sets alpha 0.3 and enabled sets 1.0. The warning icon's alpha is never changed
     * here.
     */
    fun setEnableState(enabled: Boolean) {
        lineIconView.alpha = if (enabled) ALPHA_100 else ALPHA_30
    }

    override fun showWarningView(show: Boolean) {
        // INVISIBLE keeps the warning icon's space, unlike GONE, so hiding the icon does not shift
        // its neighbours.
        lineWarningView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
