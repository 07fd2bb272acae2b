/*
 * Fills a big-card row from its CardItem.Big: capitalized title, the icon tinted white over two
 * background copies of the same drawable, and the item's colour on the card and, from API 28, on
 * its shadows. An item without an action makes the card non-clickable and lays a half-transparent
 * white background on the inner container.
 */
package com.`is`.android.views.rocket.ui

import android.os.Build
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.CardItem
import com.`is`.android.R
import com.`is`.android.databinding.RocketCardBigItemBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatColorList

internal class CardBigBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<CardItem.Big, RocketCardBigItemBinding>
) : Function1<List<Any>, Unit> {
    override fun invoke(p1: List<Any>) {
        with(holder.binding) {

            title.text = holder.item.title.capitalize()
            icon.setImageResource(holder.item.iconRes)

            icon.imageTintList = holder.context.getCompatColorList(R.color.white)
            iconBackground.setImageResource(holder.item.iconRes)
            iconDarkBackground.setImageResource(holder.item.iconRes)

            rootView.run {
                val pointerColor = context.getCompatColor(holder.item.colorRes)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    outlineAmbientShadowColor = pointerColor
                    outlineSpotShadowColor = pointerColor
                }
                setCardBackgroundColor(pointerColor)
                isClickable = holder.item.action != null
            }

            if (holder.item.action == null) {
                constraintContainer.setBackgroundResource(R.color.white_alpha_50)
            } else {
                // The overlay is cleared explicitly because holders are reused, so a card that
                // earlier showed an actionless item would otherwise keep it.
                constraintContainer.background = null
            }
        }
    }

}
