/*
 * Returns a LayoutInflater created from the parent view's context, so inflated rows use that
 * context's theme.
 */
package com.`is`.android.views.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

object HorizontalRecyclerViewInflater : (ViewGroup) -> LayoutInflater {
    override operator fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
