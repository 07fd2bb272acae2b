package com.calberio.core.util.views

import android.graphics.Outline
import android.view.View

/**
 * Outline providers rounding a view's corners: all of them, the top ones or the bottom ones.
 */
object ViewOutlineProvider {

    fun corneredBounds(radius: Int): android.view.ViewOutlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    /**
     * The bottom corners stay square: the rounded shape extends below the view by the radius.
     */
    fun corneredTopBounds(radius: Int): android.view.ViewOutlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
        }
    }

    /**
     * The top corners stay square: the rounded shape extends above the view by the radius.
     */
    fun corneredBotBounds(radius: Int): android.view.ViewOutlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, -radius, view.width, view.height, radius.toFloat())
        }
    }
}
