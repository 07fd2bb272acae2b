/*
 * Header item holding a title resource id and a decoration flag, matching any Header of any
 * concrete type whose titleRes is equal, in both comparisons.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem

data class OngoingGuidingItemHeader(
    override val titleRes: Int,
    override var hasImageDecoration: Boolean = false,
) : HomeItem(), HomeItem.Header {
    /**
     * A different Header class with the same titleRes also counts as the same item.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return when (newItem) {
            is Header -> titleRes == newItem.titleRes
            else -> false
        }
    }

    /**
     * The decoration flag is not checked, so toggling it alone does not register as a content
     * change.
     */
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return when (newItem) {
            is Header -> titleRes == newItem.titleRes
            else -> false
        }
    }
}
