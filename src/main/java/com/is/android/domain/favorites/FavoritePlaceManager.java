/*
 * Wraps the favorites repository for favorite destinations. Reads, adds, updates, reorders and
 * deletes pass straight through, with raw casts that only retype the LiveData. migrateToRoom reads
 * the legacy JSON preference once, parses it directly into place requests and hands them to the
 * migration helper.
 */
package com.is.android.domain.favorites;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.calberio.log.Timber;
import com.calberio.sdk.data.commons.Resource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.favorites.repository.FavoriteMigrationKt;
import com.is.android.favorites.repository.FavoriteRepository;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.favorites.repository.remote.api.request.FavoritePlaceRequest;

import java.util.List;

/**
 * Favorite destinations, read and written through the favorites repository.
 */
class FavoritePlaceManager {

    /**
     * Preference where the favorite destinations were kept before the favorites database.
     */
    static final String LEGACY_PLACES_PREF = "favorite_places";

    /**
     * The only state; every method delegates to it.
     */
    private final FavoriteRepository repository;

    FavoritePlaceManager(FavoriteRepository repository) {
        this.repository = repository;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<List<IFavoritePlace>>> getFavoritePlaces() {
        return (LiveData) repository.getFavoritePlacesLegacy();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<IFavoritePlace>> addFavoritePlace(FavoritePlaceRequest favoritePlaceRequest) {
        // The request is passed unchanged; unlike favorite lines, no conversion happens here.
        return (LiveData) repository.addFavoritePlace(favoritePlaceRequest);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<IFavoritePlace>> getFavoritePlace(String favoritePlaceId) {
        return (LiveData) repository.getFavoritePlace(favoritePlaceId);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<IFavoritePlace>> updateFavoritePlace(FavoritePlaceRequest favoritePlaceRequest, String favoritePlaceId) {
        // The repository takes the id first, the reverse of this method's parameter order.
        return (LiveData) repository.updateFavoritePlace(favoritePlaceId, favoritePlaceRequest);
    }

    LiveData<Resource<Void>> updateFavoritePlaceOrder(List<String> favoritePlacesIds) {
        return repository.updateFavoritePlaceOrder(favoritePlacesIds);
    }

    LiveData<Resource<Void>> removeFavoritePlace(String placeId) {
        return repository.deleteFavoritePlace(placeId);
    }

    /**
     * Moves the destinations left in the legacy preference into the favorites database, in their
     * order, then drops the preference. An unreadable preference is logged and dropped.
     */
    void migrateToRoom() {
        SharedPreferences prefs = repository.getPrefs();
        String json = prefs.getString(LEGACY_PLACES_PREF, null);
        // With no preference there is nothing to migrate, and nothing is written.
        if (json == null) return;
        try {
            // The stored JSON is read straight into FavoritePlaceRequest objects, so its fields
            // must match that class; malformed JSON throws and is caught below.
            List<FavoritePlaceRequest> places = new Gson().fromJson(json, new TypeToken<List<FavoritePlaceRequest>>() {
            }.getType());
            if (places != null && !places.isEmpty()) {
                // Passed in the parsed order. An empty array skips the call but still drops the
                // preference.
                FavoriteMigrationKt.migrateLegacyPlaces(repository, places);
            }
        } catch (Exception e) {
            Timber.w(e);
        }
        prefs.edit().remove(LEGACY_PLACES_PREF).apply();
    }
}
