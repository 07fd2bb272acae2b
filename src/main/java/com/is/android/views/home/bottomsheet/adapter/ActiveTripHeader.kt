/*
 * Holds a header item for the active trips section, diffed by its title resource and its image
 * decoration flag.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import androidx.annotation.StringRes
import com.calberio.core.feature.home.HomeItem
import com.calberio.core.feature.home.HomeItem.Header

data class ActiveTripHeader(
    @StringRes override val titleRes: Int,
    override var hasImageDecoration: Boolean = false
) : HomeItem(), Header {

    /**
     * Matches any Header with an equal titleRes, not only ActiveTripHeader, so a DisruptionHeader
     * with the same title counts as the same item.
     */
    override fun isTheSameAs(newItem: HomeItem): Boolean =
        (newItem is Header) && titleRes == newItem.titleRes

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean =
        newItem is Header && titleRes == newItem.titleRes && hasImageDecoration == newItem.hasImageDecoration
}
