/*
 * Each action hands the row's place straight to the matching method of the activity's view model;
 * none of them touches the list or the place itself.
 */
package com.calberio.search.ui

import com.calberio.search.data.place.model.SearchItem

// The actions of the "more" menus of the search rows.

internal fun addToFavoriteAction(activity: SearchActivity, item: SearchItem.Place) {
    activity.viewModel.addToFavoriteDestination(item)
}

internal fun deleteHistoryItemAction(activity: SearchActivity, item: SearchItem.Place) {
    activity.viewModel.deleteRecentItem(item)
}

internal fun deleteFavoriteAction(activity: SearchActivity, item: SearchItem.Place) {
    activity.viewModel.deleteFavoriteItem(item)
}
