package com.`is`.android.views.schedules.base

import android.view.View

/**
 * Told when the user asks to remove a recent row from its menu.
 */
interface RecentMenuInteractionListener {
    fun onRemoveRecentClick(view: View, adapterPosition: Int)
}
