/*
 * Backs a screen that creates, loads, updates and removes a saved favorite place. Adding runs as a
 * task in viewModelScope, which is given the loading flag, and reports its result through two
 * LiveData streams. Fetching, updating and removing instead return the manager's own LiveData for
 * the caller to observe. All operations go through one FavoritesManager taken from the application
 * context.
 */
package com.`is`.android.views.favorites.favoritedestinations.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.addFavoritePlaceAsync
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

class FavoriteDestinationCreateActivityViewModel(
    application: Application,
    val sdkTagManager : SDKTagManager
) : AndroidViewModel(application) {

    private val _addFavoriteSuccess = MutableLiveData<Event<Unit>>()
    /**
     * Holds the code of the error from a failed add; nothing is posted here on success.
     */
    private val _addFavoriteError = MutableLiveData<Int>()
    private val _isLoading  = MutableLiveData(false)

    val addFavoriteSuccess : LiveData<Event<Unit>>
        get() = _addFavoriteSuccess

    val addFavoriteError : LiveData<Int>
        get() = _addFavoriteError

    val isLoading : LiveData<Boolean>
        get() = _isLoading

    private val favoritesManager : FavoritesManager = FavoritesManager.getInstance(application)

    fun addFavoritePlace(request : FavoritePlaceRequest) {
        viewModelScope.task(loading = _isLoading){
            request { favoritesManager.addFavoritePlaceAsync(request) }
            // postValue lets these results be delivered from any thread, not just the main one.
            success {_addFavoriteSuccess.postValue(Event(Unit)) }
            error { error -> _addFavoriteError.postValue(error.code)}
        }
    }

    /**
     * Returns the manager's LiveData unchanged, so it never touches isLoading or addFavoriteError.
     */
    fun getFavorite(id : String) : LiveData<Resource<IFavoritePlace<*>>> = favoritesManager.getFavoritePlace(id)

    fun updateFavoritePlace(request : FavoritePlaceRequest , id : String) : LiveData<Resource<IFavoritePlace<*>>> = favoritesManager.updateFavoritePlace(request , id)

    fun removeFavorite(id: String) : LiveData<Resource<Void>> = favoritesManager.removeFavoritePlace(id)

}
