/*
 * Declares the place, line and schedule operations as abstract methods with no implementation.
 * Each returns a LiveData of Resource, so callers observe an outcome instead of getting a value
 * back. Place and schedule removals are inherited from SuspendFavoritesManager, whose suspend
 * wrappers wait on those LiveData results and turn them into a Result.
 */
package com.is.android.favorites.domain.favorites;

import androidx.lifecycle.LiveData;

import com.calberio.sdk.data.commons.Resource;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;
import com.is.android.favorites.repository.remote.api.request.FavoritePlaceRequest;

import java.util.List;

/**
 * The favorites of the user: destinations, lines and schedules, kept in the favorites database and,
 * for a connected user, synced with the account.
 */
public abstract class FavoritesManagerImpl extends SuspendFavoritesManager {

    public abstract LiveData<Resource<List<IFavoritePlace>>> getFavoritePlaces();

    public abstract LiveData<Resource<IFavoritePlace>> addFavoritePlace(FavoritePlaceRequest favoritePlaceRequest);

    public abstract LiveData<Resource<IFavoritePlace>> getFavoritePlace(String favoritePlaceId);

    public abstract LiveData<Resource<IFavoritePlace>> updateFavoritePlace(FavoritePlaceRequest favoritePlaceRequest, String favoritePlaceId);

    public abstract LiveData<Resource<List<IFavoriteLine>>> getFavoriteLines();

    /**
     * Takes the ids only, and Resource<Void> reports just whether the update went through.
     */
    public abstract LiveData<Resource<Void>> updateFavoriteLine(List<String> favoriteLinesIds);

    /**
     * Unlike the place and schedule removals, this one needs a type beside the id and has no
     * suspend wrapper.
     */
    public abstract LiveData<Resource<Void>> removeFavoriteLine(String type, String lineId);

    public abstract LiveData<Resource<List<IFavoriteSchedule>>> getFavoriteSchedules();

    public abstract LiveData<Resource<IFavoriteSchedule>> addFavoriteSchedule(IFavoriteSchedule schedule);

    public abstract LiveData<Resource<Void>> updateFavoriteSchedule(List<String> favoriteSchedulesIds);

    /**
     * Moves the favorites kept by the legacy managers into the favorites database.
     */
    public abstract void migrateToRoom();

    public abstract void sync();

    /**
     * A boxed Boolean, so callers may pass null.
     */
    public abstract void syncAfterUpdate(Boolean removeAll);

    public abstract void unsync();
}
