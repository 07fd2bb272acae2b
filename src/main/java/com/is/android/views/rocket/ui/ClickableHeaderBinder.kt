/*
 * Fills a header row with its title and description, hiding the description view when that text is
 * null. The more-info click zone is shown and enabled only for items that carry an action.
 */
package com.`is`.android.views.rocket.ui

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.ClickableHeaderItem
import com.`is`.android.databinding.RocketClickableHeaderItemBinding

internal class ClickableHeaderBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<ClickableHeaderItem, RocketClickableHeaderItemBinding>
) : Function1<List<Any>, Unit> {
    override fun invoke(p1: List<Any>) {
        with(holder.binding) {
            title.text = holder.item.title
            description.text = holder.item.description
            description.isVisible = holder.item.description != null

            // The zone is hidden and disabled first, so a reused holder never keeps it from an
            // earlier item that had an action.
            moreInfoClickZone.isEnabled = false
            moreInfoClickZone.isVisible = false
            holder.item.action?.let {
                with(holder.binding) {
                    moreInfoClickZone.isEnabled = true
                    moreInfoClickZone.isVisible = true
                }
            }

        }
    }

}
