/*
 * Models a home section header identified by its title resource; content comparison also checks
 * the image-decoration flag.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem

data class FavoriteScheduleHeader(
    override val titleRes: Int,
    override var hasImageDecoration: Boolean = false
) : HomeItem(), HomeItem.Header {
    /**
     * Matches any Header type with the same title, not only FavoriteScheduleHeader.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        newItem is HomeItem.Header && titleRes == newItem.titleRes

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is HomeItem.Header &&
            titleRes == newItem.titleRes &&
            hasImageDecoration == newItem.hasImageDecoration
}
