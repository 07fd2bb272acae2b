/*
 * When invoked, removes items matching addToFavoriteDestinationFilter from the home list and
 * appends the given items at its end.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

internal class HomeBottomSheetViewModelAddToFavoriteDestination(
    val items: List<HomeItem>,
) : (MutableList<HomeItem>) -> Unit {

    override fun invoke(homeItemList: MutableList<HomeItem>) {
        homeItemList.removeAll(addToFavoriteDestinationFilter)
        homeItemList.addAll(items)
    }
}
