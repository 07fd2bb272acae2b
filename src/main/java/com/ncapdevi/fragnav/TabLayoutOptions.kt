/*
 * Holds tab-layout settings for one screen: the constructor fills only the indicator color, the
 * text colors and the background, while the view pager, mode, caps and enabled flag can only be
 * set through the Builder. The Builder changes one instance, and build returns that same instance,
 * so a setter called after build still changes the returned object.
 */
package com.ncapdevi.fragnav

import androidx.viewpager.widget.ViewPager

/**
 * Tab layout of a screen. Null fields leave the tab layout as it is.
 */
class TabLayoutOptions(
    tabIndicatorColor: Int? = null,
    selectedTabTextColorPair: Pair<Int, Int>? = null,
    val backgroundColor: Int? = null
) : NavComponentOptions {

    var indicatorColor: Int? = tabIndicatorColor
        private set

    /** Normal and selected tab text colors. */
    val textNormalAndSelectedColors: Pair<Int, Int>? = selectedTabTextColorPair

    var viewPager: ViewPager? = null
        private set

    /** [com.google.android.material.tabs.TabLayout.MODE_FIXED] or MODE_SCROLLABLE. */
    var mode: Int? = null
        private set

    var allCaps: Boolean? = null
        private set

    /**
     * Defaults to true, while every other setting defaults to null.
     */
    var enabled: Boolean = true
        private set

    class Builder {
        /**
         * Starts from all defaults. The Builder has no setter for the text colors or the
         * background, so those stay null on built options.
         */
        private val options = TabLayoutOptions()

        fun setIndicatorColor(color: Int): Builder = apply { options.indicatorColor = color }

        fun setViewPager(viewPager: ViewPager): Builder = apply { options.viewPager = viewPager }

        fun setMode(mode: Int): Builder = apply { options.mode = mode }

        fun setAllCaps(allCaps: Boolean): Builder = apply { options.allCaps = allCaps }

        fun setEnabled(enabled: Boolean): Builder = apply { options.enabled = enabled }

        fun build(): TabLayoutOptions = options
    }
}
