/*
 * Holds the icon, color and click listener for a home floating action button as fragnav component
 * options, set through the constructor or the chainable Builder.
 */
package com.calberio.homearoundme.ui.home

import android.view.View
import com.ncapdevi.fragnav.NavComponentOptions

class HomeFabOptions(
    var icon: Int? = null,
    var color: Int? = null,
    var clickListener: View.OnClickListener? = null
) : NavComponentOptions {

    class Builder {
        /**
         * build hands back this one instance, so every build call returns the same object and
         * later setter calls still change it.
         */
        private var fabOptions = HomeFabOptions(0, 0) // icon and color start at 0

        fun setIcon(icon: Int): Builder = apply { fabOptions.icon = icon }
        fun setColor(color: Int): Builder = apply { fabOptions.color = color }
        fun setOnClickListener(clickListener: View.OnClickListener): Builder =
            apply { fabOptions.clickListener = clickListener }

        /**
         * return the configured options
         */
        fun build(): HomeFabOptions = fabOptions
    }
}
