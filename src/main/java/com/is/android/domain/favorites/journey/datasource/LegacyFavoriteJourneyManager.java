/*
 * Keeps the user's saved road maps as one JSON list in the SharedPreferences obtained from Koin,
 * under a single key. Every read parses the whole list again and every change rewrites it whole,
 * so getAll underlies the lookups, the insertion and the removal. The public instance methods
 * synchronize on the single instance, so the read-modify-write of insertAtFirstPosition or remove
 * is not interleaved with another call through this class. A missing or unreadable value reads as
 * an empty list.
 */
package com.is.android.domain.favorites.journey.datasource;

import android.content.SharedPreferences;

import com.calberio.log.Timber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.is.android.Parameters;
import com.is.android.domain.favorites.journey.FavoriteJourney;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The road maps saved as favorites, kept in the preferences, most recent first.
 */
public class LegacyFavoriteJourneyManager {

    private static final String PREF_KEY = "favorite_journeys";

    private static LegacyFavoriteJourneyManager instance;

    private final Gson gson = new Gson();

    private LegacyFavoriteJourneyManager() {
    }

    /**
     * Lazily creates the only instance; synchronized so two first callers cannot build two.
     */
    public static synchronized LegacyFavoriteJourneyManager getInstance() {
        if (instance == null) {
            instance = new LegacyFavoriteJourneyManager();
        }
        return instance;
    }

    /**
     * Saving road maps is a feature of the network's configuration.
     */
    public static boolean isFavoriteJourneyEnabled() {
        return Parameters.hasFavoriteJourneys();
    }

    public synchronized List<FavoriteJourney> getAll() {
        String json = getPrefs().getString(PREF_KEY, null);
        // Nothing stored yet gives a fresh mutable list, which insertAtFirstPosition can add to.
        if (json == null) return new ArrayList<>();
        try {
            // The TypeToken keeps the element type, so Gson builds FavoriteJourney objects rather
            // than maps.
            List<FavoriteJourney> journeys = gson.fromJson(json, new TypeToken<List<FavoriteJourney>>() {
            }.getType());
            return journeys != null ? journeys : new ArrayList<>();
        } catch (Exception e) {
            // An unreadable list is dropped rather than failing every screen that reads it.
            Timber.w(e);
            return new ArrayList<>();
        }
    }

    public synchronized FavoriteJourney getFavoriteJourneyWithName(String name) {
        if (name == null) return null;
        // The list is read in stored order, so when two entries share a name, such as "Work", the
        // more recently inserted one is returned.
        for (FavoriteJourney favoriteJourney : getAll()) {
            if (name.equals(favoriteJourney.getName())) return favoriteJourney;
        }
        return null;
    }

    public synchronized FavoriteJourney getFavoriteJourneyWithUUID(String uuid) {
        if (uuid == null) return null;
        for (FavoriteJourney favoriteJourney : getAll()) {
            // Entries without a journey are skipped rather than failing the lookup.
            if (favoriteJourney.getJourney() != null && uuid.equals(favoriteJourney.getJourney().getUuid())) {
                return favoriteJourney;
            }
        }
        return null;
    }

    public synchronized void insertAtFirstPosition(FavoriteJourney favoriteJourney) {
        List<FavoriteJourney> journeys = getAll();
        // Index 0 keeps the list most recent first; there is no duplicate check, so saving the
        // same journey twice stores it twice.
        journeys.add(0, favoriteJourney);
        save(journeys);
    }

    /**
     * Removes the saved journeys with that id.
     */
    public synchronized void remove(String id) {
        List<FavoriteJourney> journeys = getAll();
        List<FavoriteJourney> kept = new ArrayList<>();
        for (FavoriteJourney favoriteJourney : journeys) {
            // With a null id, this keeps only journeys that have an id. Otherwise it drops every
            // entry whose id is equal, so ids a, b, a with remove("a") leave only b.
            if (id == null ? favoriteJourney.getId() != null : !id.equals(favoriteJourney.getId())) {
                kept.add(favoriteJourney);
            }
        }
        save(kept);
    }

    private void save(List<FavoriteJourney> journeys) {
        // apply writes to disk in the background, but the preferences in memory change at once, so
        // a following getAll sees the new list.
        getPrefs().edit().putString(PREF_KEY, gson.toJson(journeys)).apply();
    }

    private SharedPreferences getPrefs() {
        // Looked up on each call, so Koin must provide SharedPreferences before any read or write.
        return KoinJavaComponent.get(SharedPreferences.class);
    }
}
