/*
 * Manages favorite schedules through the favorites repository and builds unsaved candidates from a
 * next departures search. buildFavoriteSchedules picks one case from the line, the arrival stop
 * area and the stop point. Each candidate goes through candidate(), which fills a
 * FavoriteNextDeparture and wraps it with the repository-side ISLine, ISStopArea and ISStopPoint
 * forms. migrateToRoom reads the legacy favorites, converts each into the same wrapper, hands them
 * to the migration helper and clears the legacy store; toDirection maps direction strings for both
 * paths.
 */
package com.is.android.domain.favorites;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calberio.log.Timber;
import com.calberio.sdk.data.commons.Resource;
import com.google.android.gms.maps.model.LatLng;
import com.is.android.domain.favorites.schedules.datasource.FavoriteNextDeparture;
import com.is.android.domain.favorites.schedules.datasource.FavoriteNextDepartureSchedule;
import com.is.android.domain.favorites.schedules.datasource.LegacyFavoriteSchedulesManager;
import com.is.android.domain.network.location.Destination;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.schedules.nextdepartures.v3.ScheduleDirection;
import com.is.android.favorites.domain.ISDestination;
import com.is.android.favorites.repository.FavoriteMigrationKt;
import com.is.android.favorites.repository.FavoriteRepository;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite schedules, read and written through the favorites repository, and the schedules a next
 * departures search can be saved as.
 */
class FavoriteScheduleManager {

    /**
     * Used only to open the legacy favorites store during migration.
     */
    private final Context context;
    private final FavoriteRepository repository;

    FavoriteScheduleManager(Context context, FavoriteRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<List<IFavoriteSchedule>>> getFavoriteSchedules() {
        // The raw cast retypes the LiveData only; nothing is converted.
        return (LiveData) repository.getFavoriteSchedules();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    LiveData<Resource<IFavoriteSchedule>> addFavoriteSchedule(IFavoriteSchedule schedule) {
        return (LiveData) repository.addFavoriteSchedule(schedule);
    }

    LiveData<Resource<Void>> updateFavoriteSchedule(List<String> favoriteSchedulesIds) {
        return repository.updateFavoriteSchedule(favoriteSchedulesIds);
    }

    LiveData<Resource<Void>> removeFavoriteSchedule(String scheduleId) {
        return repository.deleteFavoriteSchedule(scheduleId);
    }

    /**
     * The schedules the search can be saved as. Without a line it is the stop area itself; with an
     * arrival stop area, the trip between both stop areas; with a stop point, the stop point in the
     * origin direction; otherwise the line at the stop area, once per destination when the line's
     * favorites are by direction or display.
     */
    LiveData<Resource<List<IFavoriteSchedule>>> buildFavoriteSchedules(Line line, StopArea departureStopArea,
                                                                        StopArea arrivalStopArea, StopPoint stopPoint,
                                                                        ScheduleDirection origin) {
        // Every branch below adds at least one candidate, so the list is never empty.
        List<IFavoriteSchedule> candidates = new ArrayList<>();

        if (line == null) {
            // A null departure stop area still gives a candidate, with a null name.
            candidates.add(candidate(FavoriteType.STOPAREA, null, departureStopArea, null, null, null,
                    departureStopArea != null ? departureStopArea.getName() : null, 0));
        } else if (arrivalStopArea != null) {
            // The arrival stop area's name serves as the destination name.
            candidates.add(candidate(FavoriteType.LINE_STOPAREA_TO_STOPAREA, line, departureStopArea, arrivalStopArea, null, null,
                    arrivalStopArea.getName(), 0));
        } else if (stopPoint != null) {
            // Without an origin the candidate has no direction and is named after the stop point.
            ISDestination direction = null;
            String destinationName = stopPoint.getName();
            if (origin != null) {
                direction = new ISDestination();
                // Name and display both take the origin's display, and type and direction hold the
                // same value.
                direction.setName(origin.getDisplay());
                direction.setDisplay(origin.getDisplay());
                direction.setType(toDirection(origin.getDirection()));
                direction.setDirection(direction.getType());
                // An empty display keeps the stop point's name.
                if (!origin.getDisplay().isEmpty()) destinationName = origin.getDisplay();
            }
            candidates.add(candidate(FavoriteType.LINE_STOPPOINT_DIRECTION, line, departureStopArea, null, stopPoint, direction,
                    destinationName, 0));
        } else {
            FavoriteType type = FavoritesFactory.getFavoriteType(line);
            List<Destination> destinations = line.getDestinations();
            // Only these two favorite types are split by destination. Any other type, or a line
            // without destinations, gives one candidate for the whole line, named after its long
            // name.
            boolean byDestination = type == FavoriteType.LINE_STOPAREA_DIRECTION || type == FavoriteType.LINE_STOPAREA_DISPLAY;
            if (byDestination && destinations != null && !destinations.isEmpty()) {
                int order = 0;
                for (Destination destination : destinations) {
                    ISDestination isDestination = new ISDestination();
                    isDestination.setId(destination.getId());
                    isDestination.setName(destination.getName());
                    isDestination.setDisplay(destination.getDisplay());
                    ISDestination.Direction[] directions = ISDestination.Direction.values();
                    // dir picks a Direction by ordinal. A value outside the enum's range, such as
                    // -1, leaves both fields unset, so candidate stores a null direction.
                    int dir = destination.getDir();
                    if (dir >= 0 && dir < directions.length) {
                        isDestination.setDirection(directions[dir]);
                        isDestination.setType(directions[dir]);
                    }
                    // Orders follow the destination list: three destinations give orders 0, 1 and
                    // 2.
                    candidates.add(candidate(type, line, departureStopArea, null, null, isDestination,
                            destination.getDisplay(), order++));
                }
            } else {
                candidates.add(candidate(FavoriteType.LINE_STOPAREA, line, departureStopArea, null, null, null,
                        line.getLname(), 0));
            }
        }

        // Computed synchronously and wrapped in a LiveData that already holds success; nothing is
        // saved here.
        return new MutableLiveData<>(Resource.success(candidates));
    }

    /**
     * Moves the favorite next departures left by the legacy manager into the favorites database,
     * in their order, then clears them. A favorite of an unknown kind is logged and left out.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void migrateToRoom() {
        LegacyFavoriteSchedulesManager legacyManager = new LegacyFavoriteSchedulesManager(context);
        List<FavoriteNextDeparture> legacyFavorites = legacyManager.getAll();
        // With nothing stored there is no migration and no clearing.
        if (legacyFavorites.isEmpty()) return;

        List schedules = new ArrayList<>();
        int order = 0;
        for (FavoriteNextDeparture legacy : legacyFavorites) {
            // Each entry has its own try, so a failing entry is logged and skipped while the rest
            // migrate.
            try {
                // Orders count the kept entries from 0; an entry rejected here by getFavoriteType
                // takes no number.
                FavoriteType type = FavoritesFactory.getFavoriteType(legacy.getType());
                ISDestination direction = null;
                // A legacy direction string becomes an ISDestination named after the stored
                // destination, with type and direction both from toDirection.
                if (legacy.getDirection() != null) {
                    direction = new ISDestination();
                    direction.setName(legacy.getDestinationName());
                    direction.setDisplay(legacy.getDestinationName());
                    direction.setType(toDirection(legacy.getDirection()));
                    direction.setDirection(direction.getType());
                }
                schedules.add(new FavoriteNextDepartureSchedule(legacy, type, order++,
                        legacy.getLine() != null ? FavoritesFactory.getISLine(legacy.getLine()) : null,
                        FavoritesFactory.getISStopArea(legacy.getStopArea()),
                        type == FavoriteType.LINE_STOPAREA_TO_STOPAREA ? FavoritesFactory.getISStopArea(legacy.getStopArea()) : null,
                        FavoritesFactory.getISStopArea(legacy.getToStopArea()),
                        FavoritesFactory.getISStopPoint(legacy.getStopPoint()),
                        direction,
                        legacy.getDestinationName()));
            } catch (Exception e) {
                Timber.w(e);
            }
        }
        if (!schedules.isEmpty()) {
            FavoriteMigrationKt.migrateLegacySchedules(repository, schedules);
        }
        // Runs whenever there were legacy favorites, even if every entry failed and nothing was
        // migrated.
        legacyManager.clear();
    }

    private FavoriteNextDepartureSchedule candidate(FavoriteType type, Line line, StopArea stopArea, StopArea toStopArea,
                                                    StopPoint stopPoint, ISDestination direction, String destinationName,
                                                    int order) {
        FavoriteNextDeparture data = new FavoriteNextDeparture();
        data.setType(type.name());
        data.setLine(line);
        data.setStopArea(stopArea);
        data.setToStopArea(toStopArea);
        data.setStopPoint(stopPoint);
        // Stores the direction's type as its enum name, or null when there is no direction or its
        // type was never set.
        data.setDirection(direction != null && direction.getType() != null ? direction.getType().name() : null);
        data.setDestinationName(destinationName);
        // The position is set only when the stop area has both coordinates.
        if (stopArea != null && stopArea.getLat() != null && stopArea.getLon() != null) {
            data.setPosition(new LatLng(stopArea.getLat(), stopArea.getLon()));
        }

        // The wrapper carries both the app-side data and the repository-side forms. The stop area
        // fills the third slot again only when a destination stop area is given, matching what
        // migrateToRoom does for a trip between two stop areas.
        return new FavoriteNextDepartureSchedule(data, type, order,
                line != null ? FavoritesFactory.getISLine(line) : null,
                FavoritesFactory.getISStopArea(stopArea),
                toStopArea != null ? FavoritesFactory.getISStopArea(stopArea) : null,
                FavoritesFactory.getISStopArea(toStopArea),
                FavoritesFactory.getISStopPoint(stopPoint),
                direction,
                destinationName);
    }

    /**
     * OUTWARD unless the direction names INWARD.
     */
    private static ISDestination.Direction toDirection(String direction) {
        // equalsIgnoreCase makes the match case-insensitive: inward and INWARD give INWARD, while
        // null, an empty string or any other text gives OUTWARD.
        return ISDestination.Direction.INWARD.name().equalsIgnoreCase(direction)
                ? ISDestination.Direction.INWARD
                : ISDestination.Direction.OUTWARD;
    }
}
