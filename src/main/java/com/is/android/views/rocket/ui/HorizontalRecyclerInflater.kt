/*
 * Inflates the horizontal-list row's view binding inside the given parent.
 */
package com.`is`.android.views.rocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.RocketHorizontalRecyclerItemBinding

internal object HorizontalRecyclerInflater : (LayoutInflater, ViewGroup) -> RocketHorizontalRecyclerItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): RocketHorizontalRecyclerItemBinding {
        // Passing false leaves attaching the view to the RecyclerView instead of the inflater.
        return RocketHorizontalRecyclerItemBinding.inflate(inflater, root, false)
    }
}
