/*
 * Supplies the favourites list screen with its place list, removal, reordering and the tag manager
 * used for tracking. The list LiveData goes through a switchMap on refreshSwitch, so each
 * refreshFavorites() call makes the manager produce a fresh getFavoritePlaces() source. Removal
 * and reordering forward straight to FavoritesManager.
 */
package com.is.android.views.favorites.favoritedestinations.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.calberio.sdk.data.commons.Resource;
import com.calberio.sdk.data.commons.SingleLiveEvent;
import com.calberio.sdktagmanager.SDKTagManager;
import com.is.android.domain.favorites.FavoritesManager;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;

import java.util.List;

public class FavoriteDestinationsListFragmentViewModel extends AndroidViewModel {

    /**
     * Trigger without a payload: each call() fires the switchMap built in getFavoritePlaces.
     */
    private SingleLiveEvent<Void> refreshSwitch = new SingleLiveEvent<>();
    private LiveData<Resource<List<IFavoritePlace>>> places;
    private FavoritesManager manager;
    private SDKTagManager sdkTagManager;

    public FavoriteDestinationsListFragmentViewModel(Application application, SDKTagManager sdkTagManager) {
        super(application);
        this.manager = FavoritesManager.getInstance(getApplication());
        this.sdkTagManager = sdkTagManager;
    }

    public LiveData<Resource<List<IFavoritePlace>>> getFavoritePlaces() {
        // Created once and cached, so repeated calls return the same LiveData and a recreated
        // fragment view observes it again instead of starting another chain. switchMap drops the
        // previous manager source whenever a new refresh fires.
        if (places == null) {
            places = Transformations.switchMap(refreshSwitch, (v) -> manager.getFavoritePlaces());
        }

        return places;
    }

    public LiveData<Resource<Void>> removeFavorite(String id) {
        return manager.removeFavoritePlace(id);
    }

    public LiveData<Resource<Void>> updateFavoritePlaceOrder(List<String> orderedId) {
        return manager.updateFavoritePlaceOrder(orderedId);
    }

    public void refreshFavorites() {
        refreshSwitch.call();
    }

    public SDKTagManager getSdkTagManager() {
        return sdkTagManager;
    }
}
