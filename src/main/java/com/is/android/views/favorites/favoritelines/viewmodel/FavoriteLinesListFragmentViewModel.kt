package com.`is`.android.views.favorites.favoritelines.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

/**
 * The favorite lines, read again on each refresh, and their removal.
 */
class FavoriteLinesListFragmentViewModel(
    application: Application,
    val sdkTagManager: SDKTagManager
) : AndroidViewModel(application) {

    private val manager: FavoritesManager = FavoritesManager.getInstance(application)

    private val refresh = MutableLiveData<Unit>()

    val favoriteLines: LiveData<Resource<List<IFavoriteLine<*>>>> =
        Transformations.switchMap(refresh) { manager.favoriteLines }

    fun refreshFavorites() {
        refresh.value = Unit
    }

    /**
     * type is the favorite's kind, as the favorites service names it.
     */
    fun removeFavorite(type: String, lineId: String): LiveData<Resource<Void>> = manager.removeFavoriteLine(type, lineId)
}
