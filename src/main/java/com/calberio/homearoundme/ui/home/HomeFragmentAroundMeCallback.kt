/*
 * Keeps the HomeFragment's around-me screen in step with its anchored bottom sheet: list and map
 * padding, card corners, indicator, warning card and search bar. onStateChanged records whether
 * the sheet is collapsed and scrolls the list to its top at half expansion. onSlide works out the
 * drag direction from the previous offset, then crosses fixed offset thresholds, using private
 * flags so that each corner or search-bar change runs once per crossing rather than on every
 * frame. Both callbacks do nothing once the fragment has no view.
 */
package com.calberio.homearoundme.ui.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import com.calberio.log.Timber
import com.`is`.android.sharedextensions.invisible
import com.`is`.android.sharedextensions.visible

class HomeFragmentAroundMeCallback(private val fragment: HomeFragment) :
    AnchorBottomSheetBehavior.BottomSheetCallback() {

    /**
     * Direction markers for scrollDirection: TOP when the offset grows, BOTTOM when it shrinks.
     */
    private val TOP = 1
    private val BOTTOM = -1

    /**
     * Stays null until the first onSlide, which only records the offset, so padding and direction
     * work start on the second call.
     */
    private var lastSlideOffset: Float? = null
    private var scrollDirection = 0

    /**
     * True while the corners are rounded below offset 0.6, so setRadius and the indicator change
     * run only when 0.6 is crossed.
     */
    private var cardCornered = false
    /**
     * Armed when the sheet drops below 0.75 and cleared on expansion at 0.85; the gap keeps small
     * jitter near one value from flipping the search bar back and forth.
     */
    private var sheetCanBeExpanded = false
    var collapsed = false
    /**
     * Lazy, so the height is read once, on first use past offset 0.5, and then cached; a read
     * before layout would cache 0.
     */
    private val topPadding by lazy {
        fragment.binding.searchRootView.searchRootView.height
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        Timber.d("aroundMeCallback : newState : $newState")
        if (fragment.view != null) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    collapsed = false
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    collapsed = false
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    collapsed = true
                }
            }
            if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                fragment.aroundMeRecyclerView?.scrollToPosition(0)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (fragment.view != null) {
            if (lastSlideOffset == null) {
                lastSlideOffset = slideOffset
            } else {
                // An unchanged offset returns here, which also skips the map padding, corner and
                // search bar updates below.
                if (lastSlideOffset == slideOffset) return
                scrollDirection = if (slideOffset > (lastSlideOffset ?: 0f)) {
                    TOP
                } else if (slideOffset < (lastSlideOffset ?: 0f)) {
                    BOTTOM
                } else {
                    scrollDirection
                }
                lastSlideOffset = slideOffset
                // Past halfway, the list's top padding grows with the sheet up to the search bar height
                if (slideOffset > 0.5) {
                    // Maps 0.5..1 onto 0..1, e.g. 0.75 gives 0.5, half the search bar height as
                    // top padding, and 1.0 gives the full height.
                    val scaledSlideOffset = (slideOffset - 0.5) * 2
                    fragment.aroundMeRecyclerView?.setPadding(
                        0,
                        (topPadding * scaledSlideOffset).toInt(),
                        0,
                        fragment.recyclerPaddingDefault
                    )
                    // While dragging up short of full expansion, the list is held at its first
                    // item.
                    if (slideOffset < 1 && scrollDirection == TOP) {
                        fragment.aroundMeRecyclerView?.scrollToPosition(0)
                    }
                }
            }
            // Map padding follows the sheet only when its top lies below bottomSheetOffset and the
            // view model is in an around-me mode.
            if (bottomSheet.top > fragment.bottomSheetOffset &&
                (fragment.viewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME ||
                    fragment.viewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME_DETAIL)
            ) {
                fragment.setMapPadding(bottomSheet as MaterialCardView, !fragment.bottomSheetModeChanging)
            }

            // Below 0.85 this clears bottomSheetInitFromResume before the checks further down, so
            // the forced flat-corner and expand paths only take effect at 0.85 or above.
            if (slideOffset < 0.85) {
                fragment.bottomSheetInitFromResume = false
                fragment.anchorViewToBottomSheet(
                    fragment.binding.warningCardView,
                    fragment.binding.aroundMeBottomSheet
                )
            }

            if ((slideOffset >= 0.6 && cardCornered) || fragment.bottomSheetInitFromResume) {
                cardCornered = false
                fragment.setRadius(bottomSheet as MaterialCardView, false)
                fragment.binding.aroundMeIndicator.invisible(true)
            } else if (slideOffset < 0.6 && !cardCornered) {
                cardCornered = true
                fragment.setRadius(bottomSheet as MaterialCardView, true)
                fragment.binding.aroundMeIndicator.visible(true)
            }

            // An expansion forced by bottomSheetInitFromResume sets the state colours but skips
            // the search bar background change, then clears the flag.
            if ((slideOffset >= 0.85 && sheetCanBeExpanded) || fragment.bottomSheetInitFromResume) {
                fragment.expand(fragment.searchBinding)
                fragment.setSearchBarStateBackgroundColors(true)
                if (!fragment.bottomSheetInitFromResume) {
                    fragment.setSearchBarBackgroundColor(true)
                }
                sheetCanBeExpanded = false
                fragment.bottomSheetInitFromResume = false
            } else if (slideOffset < 0.75 && !sheetCanBeExpanded) {
                sheetCanBeExpanded = true
                fragment.retractInAroundMeMode(fragment.searchBinding)
                fragment.setSearchBarStateBackgroundColors(false)
                fragment.setSearchBarBackgroundColor(false)
            }
        }
    }
}
