/*
 * Fills a default row: the title is capitalized, the icon comes from the item's drawable resource,
 * and the item's colour resource, resolved through the root view's context, becomes the icon's
 * background tint.
 */
package com.`is`.android.views.rocket.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.DefaultItem
import com.`is`.android.databinding.RocketDefaultItemBinding
import com.`is`.android.sharedextensions.getCompatColorList

internal class DefaultBinder(private val holder: AdapterDelegateViewBindingViewHolder<DefaultItem, RocketDefaultItemBinding>) :
    Function1<List<Any>, Unit> {
    override fun invoke(p1: List<Any>) {
        with(holder.binding) {
            title.text = holder.item.title.capitalize()
            icon.setImageResource(holder.item.iconRes)
            icon.backgroundTintList =
                root.context.getCompatColorList(holder.item.colorRes)
        }
    }
}
