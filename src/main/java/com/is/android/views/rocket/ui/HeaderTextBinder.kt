/*
 * Fills a header row from the holder's current item each time the bind callback runs; payloads are
 * ignored, so every call rewrites both texts and the visibility.
 */
package com.`is`.android.views.rocket.ui

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.HeaderItem
import com.`is`.android.databinding.RocketHeaderItemBinding

internal class HeaderTextBinder(
    val holder: AdapterDelegateViewBindingViewHolder<HeaderItem, RocketHeaderItemBinding>,
) : (List<Any>) -> Unit {
    override operator fun invoke(payloads: List<Any>) {
        holder.binding.title.text = holder.item.title
        holder.binding.description.text = holder.item.description
        // Only a null description hides the view; an empty but non-null description leaves it
        // visible and blank.
        holder.binding.description.isVisible = holder.item.description != null
    }
}
