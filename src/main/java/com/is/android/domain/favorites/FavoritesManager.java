/*
 * Serves as the single entry point for favorite places, lines and schedules. One lazily created
 * instance owns a shared FavoriteRepository and three sub-managers built on it, and each call
 * forwards to the matching sub-manager and returns its LiveData of Resource results. Sync,
 * post-update sync and unsync hand the repository to Kotlin helpers in FavoritesManagerExtKt, and
 * migration runs each sub-manager's migration in turn. Instance methods depend on getInstance
 * having run, since only it fills the fields.
 */
package com.is.android.domain.favorites;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.calberio.log.Timber;
import com.calberio.sdk.data.commons.Resource;
import com.is.android.domain.alerting.AlertingCompat;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.schedules.nextdepartures.v3.ScheduleDirection;
import com.is.android.favorites.domain.favorites.FavoritesManagerImpl;
import com.is.android.favorites.repository.FavoriteRepository;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;
import com.is.android.favorites.repository.remote.api.request.FavoriteLineRequest;
import com.is.android.favorites.repository.remote.api.request.FavoritePlaceRequest;

import java.util.List;

public class FavoritesManager extends FavoritesManagerImpl {

    /**
     * Assigned only in getInstance; it stays null until the first call.
     */
    protected static FavoritesManager instance;

    /**
     * The same repository instance is shared by all three sub-managers and by the sync helpers.
     */
    protected FavoriteRepository repository;

    protected FavoritePlaceManager favoritePlaceManager;
    protected FavoriteLineManager favoriteLineManager;
    protected FavoriteScheduleManager favoriteScheduleManager;

    private FavoritesManager() {
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single instance. The context
     * reaches only the schedule manager, and only on the first call; later calls ignore it and
     * return the existing instance. The repository is assigned first because each sub-manager is
     * constructed with it.
     */
    public synchronized static FavoritesManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesManager();
            instance.repository = FavoriteRepository.getInstance();
            instance.favoritePlaceManager = new FavoritePlaceManager(instance.repository);
            instance.favoriteLineManager = new FavoriteLineManager(instance.repository);
            instance.favoriteScheduleManager = new FavoriteScheduleManager(context, instance.repository);
        }
        return instance;
    }

    /**
     * Reads only alerting configuration, not instance state, so it can be called before
     * getInstance.
     */
    public static boolean isFavoriteLinesEnabled() {
        return AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines();
    }

    @Override
    public LiveData<Resource<List<IFavoritePlace>>> getFavoritePlaces() {
        return favoritePlaceManager.getFavoritePlaces();
    }

    @Override
    public LiveData<Resource<IFavoritePlace>> addFavoritePlace(FavoritePlaceRequest favoritePlaceRequest) {
        return favoritePlaceManager.addFavoritePlace(favoritePlaceRequest);
    }

    @Override
    public LiveData<Resource<IFavoritePlace>> getFavoritePlace(String favoritePlaceId) {
        return favoritePlaceManager.getFavoritePlace(favoritePlaceId);
    }

    @Override
    public LiveData<Resource<IFavoritePlace>> updateFavoritePlace(FavoritePlaceRequest favoritePlaceRequest, String favoritePlaceId) {
        return favoritePlaceManager.updateFavoritePlace(favoritePlaceRequest, favoritePlaceId);
    }

    public LiveData<Resource<Void>> updateFavoritePlaceOrder(List<String> favoritePlacesIds) {
        return favoritePlaceManager.updateFavoritePlaceOrder(favoritePlacesIds);
    }

    @Override
    public LiveData<Resource<Void>> removeFavoritePlace(String placeId) {
        return favoritePlaceManager.removeFavoritePlace(placeId);
    }

    @Override
    public LiveData<Resource<List<IFavoriteLine>>> getFavoriteLines() {
        return favoriteLineManager.getFavoriteLines();
    }

    @Override
    public LiveData<Resource<Void>> updateFavoriteLine(List<String> favoriteLinesIds) {
        return favoriteLineManager.updateFavoriteLine(favoriteLinesIds);
    }

    public LiveData<Resource<IFavoriteLine>> addFavoriteLine(FavoriteLineRequest<Line> favoriteLineRequest) {
        return favoriteLineManager.addFavoriteLine(favoriteLineRequest);
    }

    @Override
    public LiveData<Resource<Void>> removeFavoriteLine(String type, String lineId) {
        return favoriteLineManager.removeFavoriteLine(lineId);
    }

    @Override
    public LiveData<Resource<List<IFavoriteSchedule>>> getFavoriteSchedules() {
        return favoriteScheduleManager.getFavoriteSchedules();
    }

    public LiveData<Resource<List<IFavoriteSchedule>>> buildFavoriteSchedules(Line line, StopArea departureStopArea,
                                                                              StopArea arrivalStopArea, StopPoint stopPoint,
                                                                              ScheduleDirection origin) {
        return favoriteScheduleManager.buildFavoriteSchedules(line, departureStopArea, arrivalStopArea, stopPoint, origin);
    }

    @Override
    public LiveData<Resource<IFavoriteSchedule>> addFavoriteSchedule(IFavoriteSchedule schedule) {
        return favoriteScheduleManager.addFavoriteSchedule(schedule);
    }

    @Override
    public LiveData<Resource<Void>> updateFavoriteSchedule(List<String> favoriteSchedulesIds) {
        return favoriteScheduleManager.updateFavoriteSchedule(favoriteSchedulesIds);
    }

    @Override
    public LiveData<Resource<Void>> removeFavoriteSchedule(String scheduleId) {
        return favoriteScheduleManager.removeFavoriteSchedule(scheduleId);
    }

    @Override
    public void migrateToRoom() {
        // Lines are migrated first, then places, then schedules, with the calls made in sequence
        // and a debug log before each.
        Timber.d("Migrating Lines...");
        favoriteLineManager.migrateToRoom();
        Timber.d("Migrating Places...");
        favoritePlaceManager.migrateToRoom();
        Timber.d("Migrating Schedules...");
        favoriteScheduleManager.migrateToRoom();
    }

    @Override
    public void sync() {
        // Passes the shared repository to the Kotlin helper that carries out the sync.
        FavoritesManagerExtKt.syncInternal(repository);
    }

    /**
     * removeAll is a Boolean and may be null, which counts as false.
     */
    @Override
    public void syncAfterUpdate(Boolean removeAll) {
        // Boolean.TRUE.equals avoids unboxing the Boolean, which would throw NullPointerException
        // on null.
        FavoritesManagerExtKt.syncAfterUpdateInternal(repository, Boolean.TRUE.equals(removeAll));
    }

    @Override
    public void unsync() {
        FavoritesManagerExtKt.unsyncFavorites(repository);
    }
}
