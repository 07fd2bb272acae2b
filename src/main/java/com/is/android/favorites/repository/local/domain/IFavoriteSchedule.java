package com.is.android.favorites.repository.local.domain;

import com.is.android.favorites.domain.ISDestination;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;

/**
 * A favorite schedule: a line at a stop area, optionally towards a direction, a destination stop
 * area or from a stop point.
 */
public interface IFavoriteSchedule<T> {

    T getData();

    String getFavoriteId();

    String getId();

    String getLabel();

    int getOrder();

    FavoriteType getFavoriteType();

    ISLine getLine();

    ISStopArea getStopArea();

    ISStopArea getFromStopArea();

    ISStopArea getToStopArea();

    ISStopPoint getStopPoint();

    ISDestination getDirection();

    String getDestinationName();

    /**
     * A stop area to stop area favorite starts from its from stop area; the others from their stop
     * area.
     */
    default ISStopArea findActualStartStopArea() {
        ISStopArea from = getFromStopArea();
        return from != null ? from : getStopArea();
    }
}
