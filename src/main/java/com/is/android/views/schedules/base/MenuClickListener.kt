package com.`is`.android.views.schedules.base

import android.view.View

/**
 * Told when the menu button of a recent row is clicked.
 */
interface MenuClickListener {
    fun onMenuClick(view: View, adapterPosition: Int)
}
