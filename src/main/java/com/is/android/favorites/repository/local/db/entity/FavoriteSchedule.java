/*
 * Room row for the schedules table. favoriteType has its own text column, and the whole ISSchedule
 * is stored as a JSON column. Every getter except getFavoriteType delegates to that ISSchedule and
 * gives null when no data is set.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.is.android.favorites.domain.ISDestination;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;
import com.is.android.favorites.domain.schedule.ISSchedule;
import com.is.android.favorites.repository.local.db.converter.EnumTypeConverter;
import com.is.android.favorites.repository.local.db.converter.ISScheduleTypeConverter;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

/**
 * Row of the schedules table. The line, stops and direction are read from the stored ISSchedule.
 */
@Entity(tableName = "schedules")
@TypeConverters({EnumTypeConverter.class, ISScheduleTypeConverter.class})
public final class FavoriteSchedule extends FavoriteEntity<ISSchedule> implements IFavoriteSchedule<ISSchedule> {

    // The only schedule field not read from data. It is converted to text by EnumTypeConverter and
    // read back by toFavoriteType.
    private FavoriteType favoriteType;

    @Override
    public FavoriteType getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(FavoriteType favoriteType) {
        this.favoriteType = favoriteType;
    }

    @Override
    public ISLine getLine() {
        return getData() != null ? getData().getLine() : null;
    }

    @Override
    public ISStopArea getStopArea() {
        return getData() != null ? getData().getStopArea() : null;
    }

    @Override
    public ISStopArea getFromStopArea() {
        // When this is not null, findActualStartStopArea in IFavoriteSchedule returns it in place
        // of getStopArea.
        return getData() != null ? getData().getFromStopArea() : null;
    }

    @Override
    public ISStopArea getToStopArea() {
        return getData() != null ? getData().getToStopArea() : null;
    }

    @Override
    public ISStopPoint getStopPoint() {
        return getData() != null ? getData().getStopPoint() : null;
    }

    @Override
    public ISDestination getDirection() {
        return getData() != null ? getData().getDirection() : null;
    }

    @Override
    public String getDestinationName() {
        // Read from the ISSchedule, not from the label column.
        return getData() != null ? getData().getDestinationName() : null;
    }
}
