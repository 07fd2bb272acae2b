/*
 * Describes the rows of the home bottom sheet list and turns a card's CardOptions into margins,
 * corner shape, background, elevation and shadow on its view. CardOptions holds plain flags and
 * values, and applyOptionsToView reads them only through the derived getters such as
 * hasTopCorners, background and elevation. A MaterialCardView gets a clipped outline and card
 * properties, while any other view gets elevation and one of four background drawables. Margins
 * are set only when the view already carries RecyclerView layout params, so call it once the view
 * is attached to its list.
 */
package com.calberio.core.feature.home

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import androidx.annotation.DrawableRes
import com.calberio.core.R
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.util.adapters.DiffComparator
import com.calberio.core.util.views.ViewOutlineProvider
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.dp2px

/**
 * Margins are 8dp above and below and 16dp at the sides, each dropped to 0 when its flag is off;
 * with hasMargins false all four are 0.
 */
fun HomeItem.CardOptions.applyOptionsToView(view: View) {
    val topMargin = if (hasTopMargin) view.context.dp2px(8) else 0
    val bottomMargin = if (hasBottomMargin) view.context.dp2px(8) else 0
    val startMargin = if (hasLeftMargin) view.context.dp2px(16) else 0
    val endMargin = if (hasRightMargin) view.context.dp2px(16) else 0

    (view.layoutParams as? RecyclerView.LayoutParams)?.setMargins(startMargin, topMargin, endMargin, bottomMargin)

    // Corners come from clipping the outline to a radius from resources, for example top only
    // gives corneredTopBounds and neither gives the plain rectangle.
    if (view is MaterialCardView) {
        val cornersRadius = view.context.resources.getDimensionPixelSize(R.dimen.home_bottom_sheet_card_radius)
        view.clipToOutline = true
        view.outlineProvider = when {
            hasTopCorners && hasBottomCorners -> ViewOutlineProvider.corneredBounds(cornersRadius)
            hasTopCorners -> ViewOutlineProvider.corneredTopBounds(cornersRadius)
            hasBottomCorners -> ViewOutlineProvider.corneredBotBounds(cornersRadius)
            else -> android.view.ViewOutlineProvider.BOUNDS
        }
        // The background is replaced before the stroke is added, so setStroke acts on the new
        // drawable, and only when that drawable is a GradientDrawable.
        background?.let { view.background = view.context.getCompatDrawable(it) }
        elevation?.let { view.cardElevation = view.context.dp2px(it).toFloat() }
        strokeColor?.let { (view.background as? GradientDrawable)?.setStroke(view.context.dp2px(1), ColorStateList.valueOf(it.getColor(view.context)))
        }
        // Ambient and spot shadow colours exist only from API 28, so older devices keep the
        // default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            shadowColor?.let { view.outlineAmbientShadowColor = it.getColor(view.context) }
            shadowColor?.let { view.outlineSpotShadowColor = it.getColor(view.context) }
        }
    } else {
        // Views that are not cards get their corners from the background drawable itself, chosen
        // only from the corner flags.
        elevation?.let { view.elevation = view.context.dp2px(it).toFloat() }
        view.setBackgroundResource(
                when {
                    hasTopCorners && hasBottomCorners -> R.drawable.card_view_cornered
                    hasTopCorners -> R.drawable.card_view_cornered_top
                    hasBottomCorners -> R.drawable.card_view_cornered_bottom
                    else -> R.drawable.card_view_not_cornered
                }
        )
    }
}

/**
 * An item of the home bottom sheet list. Headers title a panel; cards may carry options that shape
 * them from their place in the list.
 */
abstract class HomeItem : DiffComparator<HomeItem> {

    /**
     * A header titles a panel with a string resource; hasImageDecoration is mutable and can change
     * after creation.
     */
    interface Header {
        val titleRes: Int
        var hasImageDecoration: Boolean
    }

    interface Card {
        val cardOptions: CardOptions?
    }

    /**
     * How a card is drawn: which corners are rounded, margins, background, elevation in dp and
     * whether it reacts to clicks. strokeSize is a background drawable drawn with a stroke.
     */
    open class CardOptions(
        val isTopCornersRounded: Boolean = true,
        val isBottomCornersRounded: Boolean = true,
        val hasMargins: Boolean = true,
        val hasBackground: Boolean = true,
        val hasElevation: Boolean = true,
        val isClickable: Boolean = true,
        val elevationSize: Int = DEFAULT_ELEVATION,
        val backgroundColor: ColorResource? = null,
        @DrawableRes val strokeSize: Int? = null,
        val strokeColor: ColorResource? = backgroundColor,
    ) {
        /**
         * These getters are what applyOptionsToView reads; all four margin getters follow the
         * single hasMargins flag.
         */
        val hasTopCorners: Boolean get() = isTopCornersRounded
        val hasBottomCorners: Boolean get() = isBottomCornersRounded
        val hasTopMargin: Boolean get() = hasMargins
        val hasBottomMargin: Boolean get() = hasMargins
        val hasLeftMargin: Boolean get() = hasMargins
        val hasRightMargin: Boolean get() = hasMargins

        @get:DrawableRes
        val background: Int? get() = if (hasBackground) strokeSize ?: R.drawable.card_view_not_cornered else null
        /**
         * A value in dp, converted to pixels when applied; the default 4 becomes dp2px(4).
         */
        val elevation: Int? get() = if (hasElevation) elevationSize else null
        /**
         * Shadows reuse the background colour, so no background colour means no shadow colour is
         * set.
         */
        val shadowColor: ColorResource? get() = backgroundColor

        /**
         * Colours are compared by their colorRes and colorStr, so two ColorResource objects with
         * the same values count as equal.
         */
        override fun equals(other: Any?): Boolean = other is CardOptions &&
            other.isTopCornersRounded == isTopCornersRounded &&
            other.isBottomCornersRounded == isBottomCornersRounded &&
            other.hasMargins == hasMargins &&
            other.hasBackground == hasBackground &&
            other.hasElevation == hasElevation &&
            other.isClickable == isClickable &&
            other.elevationSize == elevationSize &&
            other.backgroundColor?.colorRes == backgroundColor?.colorRes &&
            other.backgroundColor?.colorStr == backgroundColor?.colorStr &&
            other.strokeSize == strokeSize &&
            other.strokeColor?.colorRes == strokeColor?.colorRes &&
            other.strokeColor?.colorStr == strokeColor?.colorStr

        /**
         * Only the flags and elevationSize are hashed; options differing only in colours or stroke
         * share a hash but stay unequal, which the equals contract allows.
         */
        override fun hashCode(): Int = listOf(
            isTopCornersRounded, isBottomCornersRounded, hasMargins, hasBackground, hasElevation, isClickable, elevationSize,
        ).hashCode()

        /** A card standing alone: rounded all round, with margins, background and elevation. */
        class All : CardOptions()

        /**
         * Elevation in dp used when none is given.
         */
        private companion object {
            const val DEFAULT_ELEVATION = 4
        }
    }
}
