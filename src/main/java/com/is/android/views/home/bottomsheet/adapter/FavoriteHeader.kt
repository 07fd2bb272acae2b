/*
 * Header of the favorites panel, whose decoration flag can be changed after creation.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import androidx.annotation.StringRes
import com.calberio.core.feature.home.HomeItem

data class FavoriteHeader(
    @StringRes override val titleRes: Int,
    override var hasImageDecoration: Boolean = false,
) : HomeItem(), HomeItem.Header {

    /**
     * Matches any header class with the same title, not only another FavoriteHeader.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is HomeItem.Header && titleRes == newItem.titleRes

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is HomeItem.Header && titleRes == newItem.titleRes && hasImageDecoration == newItem.hasImageDecoration
}
