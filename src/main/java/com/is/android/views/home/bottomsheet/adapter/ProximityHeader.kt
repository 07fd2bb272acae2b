/*
 * Header item whose identity check matches any Header sharing its titleRes, while its content
 * check also requires the same hasImageDecoration value.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem

data class ProximityHeader(
   override val titleRes: Int,
   override var hasImageDecoration: Boolean = false,
) : HomeItem(), HomeItem.Header {

    /**
     * Matching is by titleRes only, across all Header implementations.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return when (newItem) {
            is Header -> titleRes == newItem.titleRes
            else -> false
        }
    }

    /**
     * Flipping hasImageDecoration from false to true keeps isTheSameAs true but makes this false.
     */
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return when (newItem) {
            is Header -> titleRes == newItem.titleRes && hasImageDecoration == newItem.hasImageDecoration
            else -> false
        }
    }
}
