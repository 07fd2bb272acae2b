package com.is.android.domain.favorites.schedules.datasource;

import com.is.android.favorites.domain.ISDestination;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

/**
 * A favorite schedule not stored yet, built from a next departures search. Its fields have the
 * names of ISSchedule, which is how the favorites repository reads it when storing it; the search
 * itself is kept as data.
 */
public class FavoriteNextDepartureSchedule implements IFavoriteSchedule<FavoriteNextDeparture> {

    private final transient FavoriteNextDeparture data;
    private final transient FavoriteType favoriteType;
    private final transient String label;
    private final transient int order;

    private final ISLine line;
    private final ISStopArea stopArea;
    private final ISStopArea fromStopArea;
    private final ISStopArea toStopArea;
    private final ISStopPoint stopPoint;
    private final ISDestination direction;
    private final String destinationName;

    public FavoriteNextDepartureSchedule(FavoriteNextDeparture data, FavoriteType favoriteType, int order,
                                         ISLine line, ISStopArea stopArea, ISStopArea fromStopArea,
                                         ISStopArea toStopArea, ISStopPoint stopPoint,
                                         ISDestination direction, String destinationName) {
        this.data = data;
        this.favoriteType = favoriteType;
        this.order = order;
        this.line = line;
        this.stopArea = stopArea;
        this.fromStopArea = fromStopArea;
        this.toStopArea = toStopArea;
        this.stopPoint = stopPoint;
        this.direction = direction;
        this.destinationName = destinationName;
        this.label = destinationName;
    }

    @Override
    public FavoriteNextDeparture getData() {
        return data;
    }

    /**
     * Empty: the schedule is not saved yet. The favorites database gives it its favorite id when
     * it stores it.
     */
    @Override
    public String getFavoriteId() {
        return "";
    }

    /**
     * Same key as the favorites database gives a stored schedule: line, stops and direction.
     */
    @Override
    public String getId() {
        String directionKey = direction != null && direction.getType() != null ? direction.getType().name() : destinationName;
        return (line != null ? line.getId() : null) + ":"
                + (stopArea != null ? stopArea.getId() : null) + ":"
                + (fromStopArea != null ? fromStopArea.getId() : null) + ":"
                + (toStopArea != null ? toStopArea.getId() : null) + ":"
                + (stopPoint != null ? stopPoint.getId() : null) + ":"
                + directionKey;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public FavoriteType getFavoriteType() {
        return favoriteType;
    }

    @Override
    public ISLine getLine() {
        return line;
    }

    @Override
    public ISStopArea getStopArea() {
        return stopArea;
    }

    @Override
    public ISStopArea getFromStopArea() {
        return fromStopArea;
    }

    @Override
    public ISStopArea getToStopArea() {
        return toStopArea;
    }

    @Override
    public ISStopPoint getStopPoint() {
        return stopPoint;
    }

    @Override
    public ISDestination getDirection() {
        return direction;
    }

    @Override
    public String getDestinationName() {
        return destinationName;
    }
}
