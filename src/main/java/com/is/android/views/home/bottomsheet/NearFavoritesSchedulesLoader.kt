/*
 * A suspending view-model extension that returns getFavoriteSchedules's result unchanged.
 */
package com.`is`.android.views.home.bottomsheet

private suspend fun HomeBottomSheetViewModel.loadFavoriteSchedules() = getFavoriteSchedules()
