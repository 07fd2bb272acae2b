/*
 * Room row for the lines table, storing its ISLine through ISLineTypeConverter. Its two getters
 * read the name and operator id from that data and give null when no data is set.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.repository.local.db.converter.ISLineTypeConverter;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

/**
 * Row of the lines table.
 */
@Entity(tableName = "lines")
@TypeConverters(ISLineTypeConverter.class)
public final class FavoriteLine extends FavoriteEntity<ISLine> implements IFavoriteLine<ISLine> {

    public String getLName() {
        return getData() != null ? getData().getlName() : null;
    }

    public String getOperatorId() {
        return getData() != null ? getData().getOperatorId() : null;
    }
}
