/*
 * Gives the favourite detail screen LiveData access to a single favourite place: adding it,
 * loading it by id, updating it and removing it. Every method forwards directly to the
 * FavoritesManager obtained in the constructor and returns that manager's Resource LiveData
 * unchanged, so loading, success and error states all come from the manager.
 */
package com.is.android.views.favorites.favoritedestinations.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.calberio.sdk.data.commons.Resource;
import com.is.android.domain.favorites.FavoritesManager;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.favorites.repository.remote.api.request.FavoritePlaceRequest;

public class FavoriteDestinationDetailActivityViewModel extends AndroidViewModel {
    /**
     * Obtained from FavoritesManager.getInstance with the Application, so no activity context is
     * passed to it.
     */
    private FavoritesManager favoritesManager;

    public FavoriteDestinationDetailActivityViewModel(Application application) {
        super(application);
        favoritesManager = FavoritesManager.getInstance(getApplication());
    }

    public LiveData<Resource<IFavoritePlace>> addFavoritePlace(FavoritePlaceRequest favoritePlaceRequest) {
        return favoritesManager.addFavoritePlace(favoritePlaceRequest);
    }

    public LiveData<Resource<IFavoritePlace>> getFavorite(String favoriteId) {
        return favoritesManager.getFavoritePlace(favoriteId);
    }

    public LiveData<Resource<IFavoritePlace>> updateFavoritePlace(FavoritePlaceRequest favoritePlaceRequest, String favoriteId) {
        return favoritesManager.updateFavoritePlace(favoritePlaceRequest, favoriteId);
    }

    public LiveData<Resource<Void>> removeFavorite(String id) {
        return favoritesManager.removeFavoritePlace(id);
    }
}
