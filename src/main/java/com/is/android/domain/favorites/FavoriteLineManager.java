/*
 * Wraps the favorites repository for favorite lines. Reads, reorders, adds and deletes pass
 * straight through, and additions first convert the app's Line into the repository's ISLine.
 * migrateToRoom reads the legacy JSON preference once, turns each line into a request with its
 * list index as order, and hands the requests to the migration helper.
 */
package com.is.android.domain.favorites;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.calberio.log.Timber;
import com.calberio.sdk.data.commons.Resource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.domain.network.location.line.Line;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.repository.FavoriteMigrationKt;
import com.is.android.favorites.repository.FavoriteRepository;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.favorites.repository.remote.api.request.FavoriteLineRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite lines, read and written through the favorites repository.
 */
class FavoriteLineManager {

    /**
     * Preference where the favorite lines were kept before the favorites database.
     */
    static final String LEGACY_LINES_PREF = "favorite_lines";

    /**
     * The only state; every method delegates to it.
     */
    private final FavoriteRepository repository;

    FavoriteLineManager(FavoriteRepository repository) {
        this.repository = repository;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<List<IFavoriteLine>>> getFavoriteLines() {
        // The raw cast only changes the generic type callers see; nothing is converted at runtime.
        return (LiveData) repository.getFavoriteLines();
    }

    LiveData<Resource<Void>> updateFavoriteLine(List<String> favoriteLinesIds) {
        return repository.updateFavoriteLine(favoriteLinesIds);
    }

    /**
     * The line is stored as an ISLine, the form the favorites repository keeps.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<IFavoriteLine>> addFavoriteLine(FavoriteLineRequest<Line> favoriteLineRequest) {
        // Id and order are copied as they are, and a request without data is still sent, with null
        // data.
        FavoriteLineRequest<ISLine> request = new FavoriteLineRequest<>();
        request.setId(favoriteLineRequest.getId());
        request.setOrder(favoriteLineRequest.getOrder());
        if (favoriteLineRequest.getData() != null) {
            request.setData(FavoritesFactory.getISLine(favoriteLineRequest.getData()));
        }
        return (LiveData) repository.addFavoriteLine(request);
    }

    LiveData<Resource<Void>> removeFavoriteLine(String lineId) {
        return repository.deleteFavoriteLine(lineId);
    }

    /**
     * Moves the lines left in the legacy preference into the favorites database, in their order,
     * then drops the preference. An unreadable preference is logged and dropped.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void migrateToRoom() {
        SharedPreferences prefs = repository.getPrefs();
        String json = prefs.getString(LEGACY_LINES_PREF, null);
        if (json == null) return;
        try {
            // Gson reads the string as a JSON array of Line; malformed JSON throws and is caught
            // below.
            List<Line> lines = new Gson().fromJson(json, new TypeToken<List<Line>>() {
            }.getType());
            if (lines != null && !lines.isEmpty()) {
                List requests = new ArrayList<>();
                for (int i = 0; i < lines.size(); i++) {
                    FavoriteLineRequest<ISLine> request = new FavoriteLineRequest<>();
                    request.setId(lines.get(i).getId());
                    // The index becomes the order: lines [A, B] give A order 0 and B order 1.
                    request.setOrder(i);
                    request.setData(FavoritesFactory.getISLine(lines.get(i)));
                    requests.add(request);
                }
                FavoriteMigrationKt.migrateLegacyLines(repository, requests);
            }
        } catch (Exception e) {
            Timber.w(e);
        }
        // Reached after success, after an empty list and after any caught exception alike; only a
        // missing preference returns early without touching it.
        prefs.edit().remove(LEGACY_LINES_PREF).apply();
    }
}
